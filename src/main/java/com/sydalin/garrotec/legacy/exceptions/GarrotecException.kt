/*
 * Exception carrying a numeric error code, and its toString shows that code but not the message.
 */
package com.sydalin.garrotec.legacy.exceptions

class GarrotecException(val errorCode:Int,message:String?):Exception(message) {

    override fun toString(): String {
        return "GarrotecException{" +
                "errorCode=" + errorCode +
                '}'
    }

}
