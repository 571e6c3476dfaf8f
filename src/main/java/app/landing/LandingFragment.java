/*
 * Builds the home page from marathon_landing, keeping the timer widget in a public field. The
 * three quick-link slots each have a text and an image. The names chosen on the quick-links screen
 * are read from preferences and resolved to menu ids. Each filled slot shows its menu's title and
 * opens that menu through MainActivityWithDrawer; slots without a name are hidden.
 */
package app.landing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.binding.MarathonLandingBinding;
import app.util.PrefUtils;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.landing.timer.TimerWidgetCustomLayout;
import com.tcs.lidingolopet.R;

import java.util.List;

/** The main screen's home page: the countdown to the race and the three chosen quick links. */
public final class LandingFragment extends Fragment {

    public TimerWidgetCustomLayout timer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.marathon_landing, container, false);
        timer = view.findViewById(R.id.timer_widget);
        // Only the root, the timer and the three link texts and images are passed; every other
        // binding slot is null.
        MarathonLandingBinding binding = new MarathonLandingBinding((RelativeLayout) view,
                null, null, view.findViewById(R.id.iv_quick_link_1), null, view.findViewById(R.id.iv_quick_link_2),
                null, null, view.findViewById(R.id.iv_quick_link_3), null, null, null, null, null, null, null, null,
                null, timer, null, view.findViewById(R.id.tv_quick_link_1), null, null,
                view.findViewById(R.id.tv_quick_link_2), null, view.findViewById(R.id.tv_quick_link_3));
        List<String> links = PrefUtils.getStringList(requireContext(), "LandingQuickLinksSelectedOptions");
        TextView[] texts = {binding.text1, binding.text2, binding.text3};
        ImageView[] images = {binding.image1, binding.image2, binding.image3};
        for (int i = 0; i < texts.length; i++) {
            // A missing list hides all three slots; a list of two names hides only the third.
            if (links == null || i >= links.size()) {
                texts[i].setVisibility(View.GONE);
                images[i].setVisibility(View.GONE);
                continue;
            }
            // getIdentifier returns 0 for a name that is not an id in this package.
            int menuId = getResources().getIdentifier(links.get(i), "id", requireContext().getPackageName());
            texts[i].setText(PrefUtils.getTitle(requireContext(), menuId));
            // menuId is declared inside the loop, so each slot's lambda keeps its own id. The cast
            // runs at click time, so the fragment must be hosted by MainActivityWithDrawer.
            View.OnClickListener open = v -> ((MainActivityWithDrawer) requireActivity()).navigateToMenu(menuId);
            texts[i].setOnClickListener(open);
            images[i].setOnClickListener(open);
        }
        return view;
    }
}
