/*
 * Declares no members, so implementing it adds no methods.
 */
package com.talrobex.bfz.model.file;

public interface IAppFile {
}
