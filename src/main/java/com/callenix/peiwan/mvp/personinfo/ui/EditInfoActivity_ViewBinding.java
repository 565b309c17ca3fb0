/*
 * Binds the edit-profile screen's views to fields on an EditInfoActivity and wires its clickable
 * views to one click handler. The constructor looks up each view by id in the source view and
 * assigns it to the activity's field. Eight of the views also get a listener that forwards the
 * click to target.onViewClicked. unbind() reverses this: it clears the activity's fields, detaches
 * the listeners and drops its own references, and it may be called only once.
 */
package com.callenix.peiwan.mvp.personinfo.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a null value also marks these bindings as already cleared.
   */
  private EditInfoActivity target;

  /**
   * These eight views are kept only so unbind() can remove the click listeners that were attached
   * to them.
   */
  private View ivHeadView;
  private View tvManView;
  private View tvWomenView;
  private View tvLocationView;
  private View ivClearView;
  private View tvFinishView;
  private View tvJobView;
  private View tvBirthdayView;

  /**
   * Binds against the window's decor view, so the activity's content must already be set;
   * otherwise the required lookups below fail.
   */
  public EditInfoActivity_ViewBinding(EditInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditInfoActivity_ViewBinding(final EditInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and the description string
    // names the missing field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    ivHeadView = view;
    // The debouncing listener ignores a repeated click that arrives before it re-enables itself.
    // This guards onViewClicked against firing twice from a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view in this screen sends its click to the same onViewClicked(View),
        // which has to tell the views apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    // etNick, etQq, tvTip and etInterest take no clicks, so they are only cast to their type, and
    // no view reference is kept for them.
    target.etNick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'etNick'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_man, "field 'tvMan' and method 'onViewClicked'");
    target.tvMan = Utils.castView(view, R.id.tv_man, "field 'tvMan'", TextView.class);
    tvManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_women, "field 'tvWomen' and method 'onViewClicked'");
    target.tvWomen = Utils.castView(view, R.id.tv_women, "field 'tvWomen'", TextView.class);
    tvWomenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    tvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etQq = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'etQq'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_job, "field 'tvJob' and method 'onViewClicked'");
    target.tvJob = Utils.castView(view, R.id.tv_job, "field 'tvJob'", TextView.class);
    tvJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onViewClicked'");
    target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    tvBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etInterest = Utils.findRequiredViewAsType(source, R.id.et_interest, "field 'etInterest'", EditText.class);
  }

  @Override
  public void unbind() {
    EditInfoActivity target = this.target;
    // A second call to unbind() throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields stops them from pointing at views after unbinding.
    target.ivHead = null;
    target.etNick = null;
    target.tvMan = null;
    target.tvWomen = null;
    target.tvLocation = null;
    target.ivClear = null;
    target.etQq = null;
    target.tvFinish = null;
    target.tvTip = null;
    target.tvJob = null;
    target.tvBirthday = null;
    target.etInterest = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the activity as target.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvManView.setOnClickListener(null);
    tvManView = null;
    tvWomenView.setOnClickListener(null);
    tvWomenView = null;
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
    tvJobView.setOnClickListener(null);
    tvJobView = null;
    tvBirthdayView.setOnClickListener(null);
    tvBirthdayView = null;
  }
}
