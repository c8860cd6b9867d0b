/*
 * Declares no fields or methods, so an instance carries no data of its own.
 */
package com.nt.ws.Response;

public class ResponseCause {
}
