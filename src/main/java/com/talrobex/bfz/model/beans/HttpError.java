/*
 * Declares an HTTP error type that carries no data or behaviour.
 */
package com.talrobex.bfz.model.beans;

public class HttpError {
}
