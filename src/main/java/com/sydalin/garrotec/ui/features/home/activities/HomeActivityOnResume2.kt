/*
 * Declares a class with no members.
 */
package com.sydalin.garrotec.ui.features.home.activities

class HomeActivityOnResume2
