/*
 * Declares the single call that fills a SearchActivity's injected fields.
 */
package com.sydalin.garrotec.ui.features.search;

public interface SearchActivity_GeneratedInjector {
  void injectSearchActivity(SearchActivity searchActivity);
}
