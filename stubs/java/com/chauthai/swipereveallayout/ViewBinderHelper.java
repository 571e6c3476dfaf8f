/*
 * Stand-in for SwipeRevealLayout's ViewBinderHelper (not served by a package registry): keeps each
 * row's open state by key across rebinds, and with openOnlyOne closes the other rows when one opens.
 */
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {

    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private final Set<String> openKeys = new HashSet<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void bind(SwipeRevealLayout layout, String key) {
        layouts.values().remove(layout);
        layouts.put(key, layout);
        layout.stateListener = (changed, opened) -> {
            if (!opened) {
                openKeys.remove(key);
                return;
            }
            if (openOnlyOne) {
                for (Map.Entry<String, SwipeRevealLayout> entry : layouts.entrySet()) {
                    if (entry.getValue() != changed && openKeys.contains(entry.getKey())) {
                        entry.getValue().close(true);
                    }
                }
            }
            openKeys.add(key);
        };
        if (openKeys.contains(key)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }

    public void closeLayout(String key) {
        openKeys.remove(key);
        SwipeRevealLayout layout = layouts.get(key);
        if (layout != null) {
            layout.close(true);
        }
    }
}
