/*
 * LiveData of server responses that intercepts certain error statuses before observers see them.
 * observe wraps each observer: a feature-access-denied error is passed straight through,
 * session-invalid, forcibly-closed or not-authorized errors send the user to StartActivity and are
 * not delivered, and anything else reaches the observer unchanged.
 */
package com.ut.eld

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.ut.eld.api.Resource
import com.ut.eld.api.body.BaseEldResponse
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.model.ServerStatus
import com.ut.eld.view.start.StartActivity

class EldLiveData : MutableLiveData<Resource<out BaseEldResponse>>(), Loggable {

    private fun checkIsFeatureAccessDenied(
        resource: Resource<out BaseEldResponse>?,
        observer: Observer<in Resource<out BaseEldResponse>>
    ): Boolean {
        if (resource?.isError == true) {
            // The status code comes from the LiveData's current value, while the error flag comes
            // from the delivered resource.
            if (value?.data?.status?.statusCode == ServerStatus.Code.FeatureAccessDenied) {
                observer.onChanged(resource)
                return true
            }
        }
        return false
    }

    private fun checkIsSessionInvalid(resource: Resource<out BaseEldResponse>?, owner: LifecycleOwner): Boolean {
        if (resource?.isError == true) {
            val statusCode = value?.data?.status?.statusCode
            if (statusCode == ServerStatus.Code.SessionInvalid
                    || statusCode == ServerStatus.Code.SessionForciblyClosed
                    || statusCode == ServerStatus.Code.NotAuthorized) {
                // Fragment and activity owners navigate to StartActivity, and the error is
                // swallowed for every owner type.
                if (owner is Fragment) {
                    owner.activity?.let {
                        StartActivity.start(it)
                    }
                } else if (owner is FragmentActivity) {
                    StartActivity.start(owner)
                }
                return true
            }
        }
        return false
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in Resource<out BaseEldResponse>>) {
        // The wrapper is what gets registered, so removeObserver with the original observer will
        // not find it.
        super.observe(owner, {
            // Each change reaches the observer at most once: either the denied branch calls
            // onChanged itself or the normal path does, never both.
            if (!checkIsFeatureAccessDenied(it, observer)) {
                if (!checkIsSessionInvalid(it, owner)) {
                    observer.onChanged(it)
                }
            }
        })
    }

}
