package com.dramemex.provider.models

/**
 * A content page from the server; tDescription holds its HTML.
 */
class PageModel {
    var tDescription: String? = null
}
