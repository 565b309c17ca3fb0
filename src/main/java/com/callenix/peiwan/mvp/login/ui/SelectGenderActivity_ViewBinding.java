/*
 * Connects SelectGenderActivity to its layout. It looks up the gender images, check icons, next
 * button and nickname field into the activity's fields. Clicks on the next, back and both gender
 * views go to onViewClicked through DebouncingOnClickListener, and nickname text changes go to
 * onNickNameChange. The back button and gender layouts are wired only for clicks and are not
 * stored in the activity. unbind clears the fields, the click listeners and the text watcher so
 * the views stop referencing the activity.
 */
package com.callenix.peiwan.mvp.login.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class SelectGenderActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws.
   */
  private SelectGenderActivity target;

  private View tvNextView;
  /**
   * Kept together with the watcher so unbind removes exactly this watcher and leaves any others on
   * the field, such as the activity's own, in place.
   */
  private View etNicknameView;
  private TextWatcher etNicknameTextWatcher;
  private View ivBackView;
  private View layoutGenderBoyView;
  private View layoutGenderGirlView;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  public SelectGenderActivity_ViewBinding(SelectGenderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectGenderActivity_ViewBinding(final SelectGenderActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, naming the field
    // in the message.
    target.genderBoy = Utils.findRequiredViewAsType(source, R.id.gender_boy, "field 'genderBoy'", ImageView.class);
    target.ivBoySelcet = Utils.findRequiredViewAsType(source, R.id.iv_select_boy, "field 'ivBoySelcet'", ImageView.class);
    target.genderGirl = Utils.findRequiredViewAsType(source, R.id.gender_girl, "field 'genderGirl'", ImageView.class);
    target.ivGirlSelect = Utils.findRequiredViewAsType(source, R.id.iv_select_girl, "field 'ivGirlSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_nickname, "field 'etNickName' and method 'onNickNameChange'");
    target.etNickName = Utils.castView(view, R.id.et_nickname, "field 'etNickName'", EditText.class);
    etNicknameView = view;
    // Only onTextChanged forwards to the activity; the other two callbacks do nothing, and the
    // activity's own watcher enforces the length limit.
    etNicknameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNickNameChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etNicknameTextWatcher);
    // Looked up only so its clicks can be routed; no activity field holds this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_gender_boy, "method 'onViewClicked'");
    layoutGenderBoyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_gender_girl, "method 'onViewClicked'");
    layoutGenderGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectGenderActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.genderBoy = null;
    target.ivBoySelcet = null;
    target.genderGirl = null;
    target.ivGirlSelect = null;
    target.tvNext = null;
    target.etNickName = null;

    // Listeners and the text watcher are detached through the kept view references, so the views
    // stop calling into the activity once it is unbound.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    ((TextView) etNicknameView).removeTextChangedListener(etNicknameTextWatcher);
    etNicknameTextWatcher = null;
    etNicknameView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    layoutGenderBoyView.setOnClickListener(null);
    layoutGenderBoyView = null;
    layoutGenderGirlView.setOnClickListener(null);
    layoutGenderGirlView = null;
  }
}
