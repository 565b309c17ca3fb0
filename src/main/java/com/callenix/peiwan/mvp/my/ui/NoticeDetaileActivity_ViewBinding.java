/*
 * Finds the notice detail screen's title, content, avatar image, name and date views by id and
 * assigns them to NoticeDetaileActivity's fields, which initData then fills. A missing id, or a
 * view of the wrong type, fails with an exception that names the field.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class NoticeDetaileActivity_ViewBinding implements Unbinder {
  private NoticeDetaileActivity target;

  public NoticeDetaileActivity_ViewBinding(NoticeDetaileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All five lookups search below source, which the one-argument constructor sets to the
   * activity's decor view.
   */
  public NoticeDetaileActivity_ViewBinding(NoticeDetaileActivity target, View source) {
    this.target = target;

    target.noticeDetaileTitle = Utils.findRequiredViewAsType(source, R.id.notice_detaile_title, "field 'noticeDetaileTitle'", TextView.class);
    target.noticeDetaileContent = Utils.findRequiredViewAsType(source, R.id.notice_detaile_content, "field 'noticeDetaileContent'", TextView.class);
    target.detaileIv = Utils.findRequiredViewAsType(source, R.id.detaile_iv, "field 'detaileIv'", ImageView.class);
    target.detaileName = Utils.findRequiredViewAsType(source, R.id.detaile_name, "field 'detaileName'", TextView.class);
    target.detaileTime = Utils.findRequiredViewAsType(source, R.id.detaile_time, "field 'detaileTime'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a second unbind finds null and throws instead of
    // running again.
    NoticeDetaileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeDetaileTitle = null;
    target.noticeDetaileContent = null;
    target.detaileIv = null;
    target.detaileName = null;
    target.detaileTime = null;
  }
}
