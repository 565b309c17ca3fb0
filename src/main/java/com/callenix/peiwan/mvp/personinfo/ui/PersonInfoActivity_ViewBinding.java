/*
 * Connects PersonInfoActivity to its layout. The constructor finds each view by id under the
 * source view and assigns the ones the activity keeps as fields. It attaches debounced click
 * listeners: the background image, the video image and ten row layouts forward to onViewClicked,
 * while the close-address button calls closeAddress. The clicked views are held in fields of their
 * own so unbind can remove every listener and null the activity's view fields. unbind may run only
 * once, and a second call throws.
 */
package com.callenix.peiwan.mvp.personinfo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.callenix.peiwan.widget.GridViewNoScroll;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private PersonInfoActivity target;

  /**
   * Held only so unbind can detach listeners; the row layouts appear here but not as activity
   * fields.
   */
  private View ivBackgroundClickView;
  private View ivVedioClickView;
  private View personConstellationRlClickView;
  private View personNameRlClickView;
  private View personSexRlClickView;
  private View personLoctionRlClickView;
  private View personQqRlClickView;
  private View personBirthdayRlClickView;
  private View personOccupationRlClickView;
  private View personInterestRlClickView;
  private View personUserGradeRlClickView;
  private View personNobleGradeRlClickView;
  private View btCloseAddressClickView;

  /**
   * Binds against the window's decor view, so it must run after the activity has set its content.
   */
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, naming the field and method
    // in its message; castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_background, "field 'ivBackground' and method 'onViewClicked'");
    target.ivBackground = Utils.castView(view, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    ivBackgroundClickView = view;
    // Passes the clicked view to onViewClicked, which tells the targets apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are looked up and cast in one call and get no listener.
    target.persionName = Utils.findRequiredViewAsType(source, R.id.persion_name, "field 'persionName'", TextView.class);
    target.persionId = Utils.findRequiredViewAsType(source, R.id.persion_id, "field 'persionId'", TextView.class);
    target.persionSex = Utils.findRequiredViewAsType(source, R.id.persion_sex, "field 'persionSex'", TextView.class);
    target.persionLoction = Utils.findRequiredViewAsType(source, R.id.persion_loction, "field 'persionLoction'", TextView.class);
    target.persionQq = Utils.findRequiredViewAsType(source, R.id.persion_qq, "field 'persionQq'", TextView.class);
    target.persionBirthday = Utils.findRequiredViewAsType(source, R.id.persion_birthday, "field 'persionBirthday'", TextView.class);
    target.persionOccupation = Utils.findRequiredViewAsType(source, R.id.persion_occupation, "field 'persionOccupation'", TextView.class);
    target.persionInterest = Utils.findRequiredViewAsType(source, R.id.persion_interest, "field 'persionInterest'", TextView.class);
    target.userGradeIv = Utils.findRequiredViewAsType(source, R.id.user_grade_iv, "field 'userGradeIv'", ImageView.class);
    target.nobleGradeIv = Utils.findRequiredViewAsType(source, R.id.noble_grade_iv, "field 'nobleGradeIv'", ImageView.class);
    target.userGradeTv = Utils.findRequiredViewAsType(source, R.id.user_grade_tv, "field 'userGradeTv'", TextView.class);
    target.nobleGradeTv = Utils.findRequiredViewAsType(source, R.id.noble_grade_tv, "field 'nobleGradeTv'", TextView.class);
    target.persionConstellation = Utils.findRequiredViewAsType(source, R.id.persion_constellation, "field 'persionConstellation'", TextView.class);
    // The layout must hold a GridViewNoScroll at this id, or the cast check fails.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", GridViewNoScroll.class);
    view = Utils.findRequiredView(source, R.id.iv_vedio, "field 'ivVedio' and method 'onViewClicked'");
    target.ivVedio = Utils.castView(view, R.id.iv_vedio, "field 'ivVedio'", ImageView.class);
    ivVedioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Kept as a field with no listener; clicks on the video go through ivVedio.
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    // From here the rows are bound for clicks only: the activity keeps no field for them, and
    // onViewClicked separates them by id.
    view = Utils.findRequiredView(source, R.id.person_constellation_rl, "method 'onViewClicked'");
    personConstellationRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_name_rl, "method 'onViewClicked'");
    personNameRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_sex_rl, "method 'onViewClicked'");
    personSexRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_loction_rl, "method 'onViewClicked'");
    personLoctionRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_qq_rl, "method 'onViewClicked'");
    personQqRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_birthday_rl, "method 'onViewClicked'");
    personBirthdayRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_occupation_rl, "method 'onViewClicked'");
    personOccupationRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_interest_rl, "method 'onViewClicked'");
    personInterestRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_user_grade_rl, "method 'onViewClicked'");
    personUserGradeRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_noble_grade_rl, "method 'onViewClicked'");
    personNobleGradeRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The only view wired to a method other than onViewClicked.
    view = Utils.findRequiredView(source, R.id.bt_close_address, "method 'closeAddress'");
    btCloseAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeAddress();
      }
    });
  }

  @Override
  public void unbind() {
    PersonInfoActivity target = this.target;
    // target doubles as the bound flag, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views so they are not used after unbinding.
    target.ivBackground = null;
    target.persionName = null;
    target.persionId = null;
    target.persionSex = null;
    target.persionLoction = null;
    target.persionQq = null;
    target.persionBirthday = null;
    target.persionOccupation = null;
    target.persionInterest = null;
    target.userGradeIv = null;
    target.nobleGradeIv = null;
    target.userGradeTv = null;
    target.nobleGradeTv = null;
    target.persionConstellation = null;
    target.photoView = null;
    target.ivVedio = null;
    target.rlVideo = null;

    // Each listener is removed before its reference is dropped, since the anonymous listeners hold
    // the activity.
    ivBackgroundClickView.setOnClickListener(null);
    ivBackgroundClickView = null;
    ivVedioClickView.setOnClickListener(null);
    ivVedioClickView = null;
    personConstellationRlClickView.setOnClickListener(null);
    personConstellationRlClickView = null;
    personNameRlClickView.setOnClickListener(null);
    personNameRlClickView = null;
    personSexRlClickView.setOnClickListener(null);
    personSexRlClickView = null;
    personLoctionRlClickView.setOnClickListener(null);
    personLoctionRlClickView = null;
    personQqRlClickView.setOnClickListener(null);
    personQqRlClickView = null;
    personBirthdayRlClickView.setOnClickListener(null);
    personBirthdayRlClickView = null;
    personOccupationRlClickView.setOnClickListener(null);
    personOccupationRlClickView = null;
    personInterestRlClickView.setOnClickListener(null);
    personInterestRlClickView = null;
    personUserGradeRlClickView.setOnClickListener(null);
    personUserGradeRlClickView = null;
    personNobleGradeRlClickView.setOnClickListener(null);
    personNobleGradeRlClickView = null;
    btCloseAddressClickView.setOnClickListener(null);
    btCloseAddressClickView = null;
  }
}
