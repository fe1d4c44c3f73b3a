/*
 * Lets the component inject an UploadFileBottomSheet's fields.
 */
package com.sydalin.garrotec.ui.common.bottomsheets;

public interface UploadFileBottomSheet_GeneratedInjector {
  void injectUploadFileBottomSheet(UploadFileBottomSheet uploadFileBottomSheet);
}
