/*
 * Extends BaseResponse with a single nullable PageModel in page.
 */
package com.dramemex.provider.web_services.responses

import com.dramemex.provider.models.PageModel
import com.dramemex.provider.web_services.BaseResponse

class PageResponse : BaseResponse() {
    var page: PageModel? = null
}
