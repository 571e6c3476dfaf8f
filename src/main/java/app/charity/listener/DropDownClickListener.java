/*
 * Toggles a CharityFragment's drop-down list on click. When the fragment's llDropDownList is GONE,
 * it scales the list open vertically over the time in the dropdown_amination_time integer
 * resource, makes it VISIBLE and switches ivArrow to the up-arrow drawable. In any other state it
 * calls the fragment's collapseDropdown. A null list or arrow field makes Intrinsics throw an
 * uninitialized-property exception.
 */
package app.charity.listener;

import android.app.Activity;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.tcs.lidingolopet.R;

import kotlin.jvm.internal.Intrinsics;

public final class DropDownClickListener implements View.OnClickListener {
   public final CharityFragment fragment;

   public DropDownClickListener(CharityFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      CharityFragment fragment = this.fragment;
      LinearLayout dropDownList = fragment.llDropDownList;
      if (dropDownList != null) {
         // Only GONE counts as closed: an INVISIBLE list is passed to collapseDropdown just like a
         // VISIBLE one.
         if (dropDownList.getVisibility() == View.GONE) {
            try {
               fragment = this.fragment;
               dropDownList = fragment.llDropDownList;
               if (dropDownList != null) {
                  if (dropDownList.getVisibility() != View.VISIBLE) {
                     // X stays at full scale while Y grows from 0 to 1, so the list opens downward
                     // from its top edge, the default pivot.
                     ScaleAnimation animation = new ScaleAnimation(1.0F, 1.0F, 0.0F, 1.0F);
                     animation.setDuration(fragment.getResources().getInteger(R.integer.dropdown_amination_time));
                     LinearLayout animatedList = fragment.llDropDownList;
                     if (animatedList != null) {
                        animatedList.startAnimation(animation);
                        dropDownList = fragment.llDropDownList;
                        if (dropDownList != null) {
                           dropDownList.setVisibility(View.VISIBLE);
                           Activity activity = fragment.getMContext();
                           ImageView arrow = fragment.ivArrow;
                           if (arrow != null) {
                              arrow.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.common_dropdownuparrow));
                           } else {
                              // These throws happen inside the try, so the catch below swallows
                              // them and the click just ends. Only the null check outside the try
                              // lets the exception leave onClick.
                              Intrinsics.throwUninitializedPropertyAccessException("ivArrow");
                           }
                        } else {
                           Intrinsics.throwUninitializedPropertyAccessException("llDropDownList");
                        }
                     } else {
                        Intrinsics.throwUninitializedPropertyAccessException("llDropDownList");
                     }
                  }
               } else {
                  Intrinsics.throwUninitializedPropertyAccessException("llDropDownList");
               }
            } catch (Exception e) {
               e.getMessage();
            }
         } else {
            this.fragment.collapseDropdown();
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("llDropDownList");
      }

   }
}
