// Binding: okhttp3.Response and okhttp3.Callback under their lost short names; the callback's
// members keep the names R8 gave them (l = onResponse without the call, q = onFailure).
package ae

import okhttp3.Call
import okhttp3.Callback
import java.io.IOException

typealias f0_2 = okhttp3.Response

interface e_2 : Callback {
    fun l(response: f0_2)

    fun q(call: ee.i, e: IOException)

    override fun onResponse(call: Call, response: f0_2) = l(response)

    override fun onFailure(call: Call, e: IOException) = q(call as ee.i, e)
}
