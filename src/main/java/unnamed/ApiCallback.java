/*
 * Retrofit callback for a MoreFragment request that calls MoreFragment.logout on both success and
 * failure. The logout therefore runs whatever the server answers, and the response is never read.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ApiCallback implements Callback {
    public final MoreFragment owner;

    public ApiCallback(MoreFragment owner) {
        this.owner = owner;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable th) {
        MoreFragment.logout(this.owner);
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        MoreFragment.logout(this.owner);
    }
}
