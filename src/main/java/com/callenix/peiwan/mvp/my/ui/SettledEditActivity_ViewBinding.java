/*
 * Binds the views of a SettledEditActivity layout into the activity's fields and sends taps on ten
 * of them to the activity's single onViewClicked(View) handler. The constructor looks up each view
 * by resource id under a root view and stores it in the target. For each clickable view it also
 * keeps the view in a private field, so the listener can be removed later. unbind() undoes both
 * steps and may run once per binding, because a second call throws. The activity's fields are
 * filled only between construction and unbind().
 */
package com.callenix.peiwan.mvp.my.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class SettledEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() sets it to null, and that null is how a
   * second call is detected.
   */
  private SettledEditActivity target;

  /**
   * Each *ClickView field holds the view a listener was attached to, because unbind() needs that
   * instance to clear it; all ten are non-null from construction until unbind().
   */
  private View rlLevel2ClickView;

  private View ivPersonClickView;

  private View tvChangePersonClickView;

  private View ivAuthenticationClickView;

  private View tvChangeAuthenticationClickView;

  private View rlLevelClickView;

  private View tvAudioClickView;

  private View tvClauseClickView;

  private View tvSubmitClickView;

  private View ivShiliClickView;

  /**
   * Uses the window's decor view as the search root, so every bound id must already be somewhere
   * in the activity's content, otherwise the required lookups throw.
   */
  public SettledEditActivity_ViewBinding(SettledEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettledEditActivity_ViewBinding(final SettledEditActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: looked up once untyped, cast for the field, then kept for
    // listener removal.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // missing under source or the view is not a TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.tvChoose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tvChoose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_level2, "field 'rlLevel2' and method 'onViewClicked'");
    target.rlLevel2 = Utils.castView(view, R.id.rl_level2, "field 'rlLevel2'", RelativeLayout.class);
    rlLevel2ClickView = view;
    // DebouncingOnClickListener ignores a click that arrives before an earlier debounced click has
    // been released on the main thread, so a fast double tap reaches onViewClicked once. The
    // handler receives the tapped view, so it must tell the ten sources apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views like this one get no listener and no saved reference, so unbind() only
    // nulls their field.
    target.layoutGoodAt = Utils.findRequiredViewAsType(source, R.id.layout_good_at, "field 'layoutGoodAt'", LinearLayout.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_person, "field 'ivPerson' and method 'onViewClicked'");
    target.ivPerson = Utils.castView(view, R.id.iv_person, "field 'ivPerson'", ImageView.class);
    ivPersonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_person, "field 'tvChangePerson' and method 'onViewClicked'");
    target.tvChangePerson = Utils.castView(view, R.id.tv_change_person, "field 'tvChangePerson'", TextView.class);
    tvChangePersonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_authentication, "field 'ivAuthentication' and method 'onViewClicked'");
    target.ivAuthentication = Utils.castView(view, R.id.iv_authentication, "field 'ivAuthentication'", ImageView.class);
    ivAuthenticationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_authentication, "field 'tvChangeAuthentication' and method 'onViewClicked'");
    target.tvChangeAuthentication = Utils.castView(view, R.id.tv_change_authentication, "field 'tvChangeAuthentication'", TextView.class);
    tvChangeAuthenticationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_level, "field 'rlLevel' and method 'onViewClicked'");
    target.rlLevel = Utils.castView(view, R.id.rl_level, "field 'rlLevel'", RelativeLayout.class);
    rlLevelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audio, "field 'tvAudio' and method 'onViewClicked'");
    target.tvAudio = Utils.castView(view, R.id.tv_audio, "field 'tvAudio'", TextView.class);
    tvAudioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etSelf = Utils.findRequiredViewAsType(source, R.id.et_self, "field 'etSelf'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_clause, "field 'tvClause' and method 'onViewClicked'");
    target.tvClause = Utils.castView(view, R.id.tv_clause, "field 'tvClause'", TextView.class);
    tvClauseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    // Last clickable view; another click target would also need its own saved-view field and a
    // matching pair of lines in unbind().
    view = Utils.findRequiredView(source, R.id.iv_shili, "field 'ivShili' and method 'onViewClicked'");
    target.ivShili = Utils.castView(view, R.id.iv_shili, "field 'ivShili'", ImageView.class);
    ivShiliClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local before nulling this.target lets the method still clear the
    // activity's fields while any later call fails the null check.
    SettledEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity sees null in every bound field, so code that touches them
    // after unbind() must expect null.
    target.tvName = null;
    target.tvName2 = null;
    target.tvChoose = null;
    target.rlLevel2 = null;
    target.layoutGoodAt = null;
    target.tvExplain = null;
    target.ivPerson = null;
    target.tvChangePerson = null;
    target.ivAuthentication = null;
    target.tvChangeAuthentication = null;
    target.rlLevel = null;
    target.tvAudio = null;
    target.etSelf = null;
    target.tvClause = null;
    target.tvSubmit = null;
    target.tvLevel = null;
    target.ivSex = null;
    target.ivShili = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity,
    // then the saved view is released; the ten pairs are independent of each other.
    rlLevel2ClickView.setOnClickListener(null);
    rlLevel2ClickView = null;
    ivPersonClickView.setOnClickListener(null);
    ivPersonClickView = null;
    tvChangePersonClickView.setOnClickListener(null);
    tvChangePersonClickView = null;
    ivAuthenticationClickView.setOnClickListener(null);
    ivAuthenticationClickView = null;
    tvChangeAuthenticationClickView.setOnClickListener(null);
    tvChangeAuthenticationClickView = null;
    rlLevelClickView.setOnClickListener(null);
    rlLevelClickView = null;
    tvAudioClickView.setOnClickListener(null);
    tvAudioClickView = null;
    tvClauseClickView.setOnClickListener(null);
    tvClauseClickView = null;
    tvSubmitClickView.setOnClickListener(null);
    tvSubmitClickView = null;
    ivShiliClickView.setOnClickListener(null);
    ivShiliClickView = null;
  }
}
