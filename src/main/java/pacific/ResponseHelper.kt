package pacific

import com.pt.sdk.BaseResponse

// Invokes onOk only when the response is present and reports status 0
fun <T : BaseResponse> whenOk(response: T?, onOk: (T) -> Unit) {
    // A null response or any nonzero status skips onOk without a callback.
    response?.takeIf { it.status == 0 }?.run(onOk)
}
