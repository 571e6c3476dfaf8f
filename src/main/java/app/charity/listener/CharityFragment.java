/*
 * Shows the race's charities. onCreateView inflates the layout, keeps the dropdown views in public
 * fields and wires the header to DropDownClickListener. onViewCreated then asks the donation
 * service for the list named by AppConfig.appName. The Retrofit callback hands its result to the
 * main thread, which either fills the RecyclerView with a CharityAdapter or shows a message in
 * tvMessage. collapseDropdown is the way back: it hides the list and resets the arrow.
 */
package app.charity.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.charity.adapter.CharityAdapter;
import app.marathon.core.common.util.AppConfig;

import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.charity_mumbai.beans.NgoList;

import common.network.RetrofitClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The charities the race collects for: a drop-down lists them, each with a donate button that
 * opens its donation page.
 */
public final class CharityFragment extends BaseFragment {

    /**
     * Retrofit interface: the GET goes to NgoList under AppConfig.donationUrl, with the race name
     * as the marathonName query parameter.
     */
    interface DonationWebServices {
        @GET("NgoList")
        Call<List<NgoList>> getNgoList(@Query("marathonName") String marathonName);
    }

    public LinearLayout llDropDownList;
    public ImageView ivArrow;
    public RecyclerView rvNgoList;
    public TextView tvMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charity, container, false);
        llDropDownList = view.findViewById(R.id.ll_dropdown_list);
        ivArrow = view.findViewById(R.id.iv_dropdown_arrow);
        rvNgoList = view.findViewById(R.id.rv_ngo_list);
        tvMessage = view.findViewById(R.id.tv_common_error_message);
        // The RecyclerView shows nothing without a layout manager; LinearLayoutManager lays the
        // rows out vertically by default.
        rvNgoList.setLayoutManager(new LinearLayoutManager(getMContext()));
        view.findViewById(R.id.ll_dropdown_header).setOnClickListener(new DropDownClickListener(this));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every result is posted to the main looper, so the view changes run on the UI thread
        // whichever thread delivers the callback.
        Handler mainThread = new Handler(Looper.getMainLooper());
        RetrofitClient.getClient(AppConfig.donationUrl).create(DonationWebServices.class)
                .getNgoList(AppConfig.appName).enqueue(new Callback<List<NgoList>>() {
                    @Override
                    public void onResponse(Call<List<NgoList>> call, Response<List<NgoList>> response) {
                        // Retrofit's body() is null for an unsuccessful HTTP status, so an error
                        // status shows the same no-data message as an empty list.
                        List<NgoList> ngos = response.body();
                        mainThread.post(() -> {
                            if (ngos == null || ngos.isEmpty()) {
                                showMessage(R.string.error_no_data_available);
                            } else {
                                rvNgoList.setAdapter(new CharityAdapter(getMContext(), ngos));
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<List<NgoList>> call, Throwable error) {
                        // Retrofit calls this when no usable response arrives, such as no
                        // connection, a timeout or a body that cannot be converted; all of them
                        // show the connectivity message.
                        mainThread.post(() -> showMessage(R.string.error_no_internet_connectivity));
                    }
                });
    }

    private void showMessage(int message) {
        // The response can arrive after the fragment has left its activity; isAdded skips the
        // update then.
        if (isAdded()) {
            tvMessage.setText(message);
            tvMessage.setVisibility(View.VISIBLE);
        }
    }

    /** Hides the list and turns the arrow down again. */
    public void collapseDropdown() {
        llDropDownList.setVisibility(View.GONE);
        ivArrow.setImageDrawable(ContextCompat.getDrawable(getMContext(), R.drawable.common_dropdownarrow));
    }
}
