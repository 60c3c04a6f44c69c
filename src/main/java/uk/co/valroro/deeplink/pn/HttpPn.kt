package uk.co.valroro.deeplink.pn

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import app.navigation.DeepLinkHandler

/**
 * A web address: opens in the in-app web view. isShareable is false for secret content, whose page
 * is then not offered for sharing.
 */
class HttpPn(val isShareable: Boolean, messageString: String, path: String, reducedApiRequestsUntil: Long?) :
    BasePn(messageString, path, reducedApiRequestsUntil) {

    override val deeplink: String?
        get() = path

    override fun navigate(activity: FragmentActivity) {
        DeepLinkHandler(activity).openWebView(path, isShareable)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(if (isShareable) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HttpPn> {
            override fun createFromParcel(parcel: Parcel): HttpPn {
                val base = BaseFields(parcel)
                return HttpPn(parcel.readInt() == 1, base.msg, base.path, base.reducedApiRequestsUntil)
            }

            override fun newArray(size: Int): Array<HttpPn?> = arrayOfNulls(size)
        }
    }
}
