/*
 * Binds ClubFocusFragment's four annotated view fields from the inflated layout and routes taps on
 * the club_foucs_no_doctor view to onViewClicked through a debouncing listener. unbind clears
 * those fields and that listener, and may run only once per binding.
 */
package com.cydavio.syrjys.club.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class ClubFocusFragment_ViewBinding implements Unbinder {
    private ClubFocusFragment target;

    public ClubFocusFragment_ViewBinding(ClubFocusFragment target, View source) {
        this.target = target;

        target.clubNoDoctorImg = Utils.findRequiredViewAsType(source, R.id.club_foucs_no_doctor_img, "field 'clubNoDoctorImg'", ImageView.class);
        target.clubNoDoctorTv = Utils.findRequiredViewAsType(source, R.id.club_foucs_no_doctor_tv, "field 'clubNoDoctorTv'", TextView.class);
        // The clickable view is kept in a field so unbind can detach its listener later.
        view2131296799 = Utils.findRequiredView(source, R.id.club_foucs_no_doctor, "field 'clubNoTv' and method 'onViewClicked'");
        target.clubNoTv = Utils.castView(view2131296799, R.id.club_foucs_no_doctor, "field 'clubNoTv'", TextView.class);
        // DebouncingOnClickListener swallows taps that arrive in quick succession, so
        // onViewClicked is not called twice for one rapid double tap.
        view2131296799.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.clubFoucsRecycView = Utils.findRequiredViewAsType(source, R.id.club_foucs_list_recyclerView, "field 'clubFoucsRecycView'", RecyclerView.class);
    }

    private View view2131296799;

    @Override
    public void unbind() {
        ClubFocusFragment target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        target.clubNoDoctorImg = null;
        target.clubNoDoctorTv = null;
        target.clubNoTv = null;
        target.clubFoucsRecycView = null;


        // Detaching the listener stops later taps from reaching the released fragment.
        view2131296799.setOnClickListener(null);
        view2131296799 = null;
    }
}
