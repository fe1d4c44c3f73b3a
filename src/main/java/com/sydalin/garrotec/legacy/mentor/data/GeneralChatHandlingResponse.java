/*
 * Gson model of the reply to a general chat save. The nested data block may be absent, as the
 * second sample shows. In that case both id getters return null instead of throwing, and
 * setDocumentId creates the block on first use.
 */
package com.sydalin.garrotec.legacy.mentor.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/*
    {
      "message": "General Chat Saved",
      "message_code": 7001,
      "data": {
        "chat_document_id": "20250717214404123"
      }
    }

    {
      "message": "General Chat Saved",
      "message_code": 7001
    }
 */
public class GeneralChatHandlingResponse {
    @SerializedName("message")
    @Expose
    private String message;
    public void setMessage(String message) {
        this.message = message;
    }

    @SerializedName("message_code")
    @Expose
    private Integer messageCode;

    public void setMessageCode(Integer messageCode) {
        this.messageCode = messageCode;
    }

    @SerializedName("data")
    @Expose
    private GeneralChatHandlingResponseData data;

    /**
     * Reads chat_document_id, the id shown in the first sample; it is null when the reply had no
     * data block.
     */
    public String getChatDocumentId() {
        return data != null ? GeneralChatHandlingResponseData.getChatDocumentId(data) : null;
    }
    public String getDocumentId() {
        return data != null ? GeneralChatHandlingResponseData.getDocumentId(data) : null;
    }

    /**
     * Creates data on demand so a document id can be stored on a reply that arrived without one;
     * chat_document_id stays null in that new block.
     */
    public void setDocumentId(String documentId) {
        if( data == null) {
            data = new GeneralChatHandlingResponseData();
        }
        GeneralChatHandlingResponseData.setDocumentId(data, documentId);
    }

    @Override
    public String toString() {
        // The chat document id is printed under the label submissionId.
        return "GeneralChatHandlingResponse{" +
                "message='" + message + '\'' +
                ", messageCode=" + messageCode +
                ", submissionId='" + getChatDocumentId() + '\'' +
                ", documentId='" + getDocumentId() + '\'' +
                '}';
    }

    public static class GeneralChatHandlingResponseData {
        @SerializedName("chat_document_id")
        @Expose
        private String chatDocumentId;
        public static String getChatDocumentId(GeneralChatHandlingResponseData data) {
            return data.chatDocumentId;
        }

        @SerializedName("document_id")
        @Expose
        private String documentId;
        public static String getDocumentId(GeneralChatHandlingResponseData data) {
            return data.documentId;
        }
        /**
         * Writes the id into the given block and returns the same value.
         */
        public static String setDocumentId(GeneralChatHandlingResponseData data, String documentId) {
            data.documentId = documentId;
            return documentId;
        }

    }

}
