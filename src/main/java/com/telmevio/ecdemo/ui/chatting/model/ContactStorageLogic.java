/*
 * An empty class: it declares no fields, methods or constructors.
 */
package com.telmevio.ecdemo.ui.chatting.model;

public class ContactStorageLogic {
}
