/*
 * Binds and clears GameActivity's five view fields. The constructors look up each id under a root
 * view and fail if a view is missing or has the wrong type. unbind sets the fields back to null
 * and may run only once.
 */
package com.melnetro.zenvevel.ui.game;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GameActivity_ViewBinding implements Unbinder {
  private GameActivity target;

  public GameActivity_ViewBinding(GameActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity can be found.
    this(target, target.getWindow().getDecorView());
  }

  public GameActivity_ViewBinding(GameActivity target, View source) {
    this.target = target;

    target.gameRecyclerView = Utils.findRequiredViewAsType(source, R.id.gameRecyclerView, "field 'gameRecyclerView'", RecyclerView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
    target.imgCountry = Utils.findRequiredViewAsType(source, R.id.img_country, "field 'imgCountry'", CircleImageView.class);
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.userNameView, "field 'userNameView'", TextView.class);
    target.uidView = Utils.findRequiredViewAsType(source, R.id.uidView, "field 'uidView'", TextView.class);
  }

  @Override
  public void unbind() {
    GameActivity target = this.target;
    // A second call to unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameRecyclerView = null;
    target.imgAvatar = null;
    target.imgCountry = null;
    target.userNameView = null;
    target.uidView = null;
  }
}
