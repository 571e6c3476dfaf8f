/*
 * Builds a Retrofit service on the configured base URL, asks for the sponsors of a race name
 * asynchronously, and hands the view either the parsed list or a no-data message. Every answer
 * reaches the view through a Handler on the main looper. The view's Context is captured before the
 * call, and the error text is resolved from it when the answer arrives.
 */
package product.sponsors.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.marathon.core.common.util.AppConfig;

import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.sponsors.beans.PartnersDataMainList;

import common.network.RetrofitClient;

import product.sponsors.view.PartnersMainView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Fetches the race's sponsors and partners and hands them to the view on the main thread. */
public final class SponsorsPresenterImpl implements SponsorsPresenter {

    /**
     * Retrofit service: GET Sponsors?marathonName=… relative to the base URL, with the body
     * converted to PartnersDataMainList by the client's converter.
     */
    interface SponsorsWebServices {
        @GET("Sponsors")
        Call<PartnersDataMainList> getSponsors(@Query("marathonName") String marathonName);
    }

    private final PartnersMainView view;
    /**
     * Each view call is posted here, so it runs on the main thread whichever thread the callback
     * arrives on.
     */
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public SponsorsPresenterImpl(PartnersMainView view) {
        this.view = view;
    }

    @Override
    public void loadSponsors(String marathonName) {
        final Context context = view.getContext();
        RetrofitClient.getClient(AppConfig.instance.getBaseUrl()).create(SponsorsWebServices.class)
                .getSponsors(marathonName).enqueue(new Callback<PartnersDataMainList>() {
                    @Override
                    public void onResponse(Call<PartnersDataMainList> call, Response<PartnersDataMainList> response) {
                        // A non-2xx answer also lands in onResponse with a null body, so it shows
                        // the same no-data message as an empty answer.
                        final PartnersDataMainList partners = response.body();
                        mainThread.post(() -> {
                            if (partners == null) {
                                view.onMessage(context.getString(R.string.error_no_data_available));
                            } else {
                                view.showData(partners);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<PartnersDataMainList> call, Throwable error) {
                        // Network and conversion failures end in the same message as an empty
                        // answer.
                        mainThread.post(() -> view.onMessage(context.getString(R.string.error_no_data_available)));
                    }
                });
    }
}
