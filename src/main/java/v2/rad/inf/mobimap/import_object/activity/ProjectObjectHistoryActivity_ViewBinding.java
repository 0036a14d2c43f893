/*
 * Binds ProjectObjectHistoryActivity's four view fields and its two click handlers, and undoes
 * both in unbind. Clicks on showProjectsButton and addTdButton go through
 * DebouncingOnClickListener to onShowOptions and gotoImportObject. toolbar has no binding here;
 * the activity finds it itself.
 */
package v2.rad.inf.mobimap.import_object.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fpt.inf.rad.core.custom.SnackbarView;

import v2.rad.inf.mobimap.R;

public class ProjectObjectHistoryActivity_ViewBinding implements Unbinder {
  private ProjectObjectHistoryActivity target;

  private View showProjectsButtonView;
  private View addTdButtonView;

  public ProjectObjectHistoryActivity_ViewBinding(ProjectObjectHistoryActivity target) {
    // For an activity, the window's decor view serves as the root in which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  public ProjectObjectHistoryActivity_ViewBinding(final ProjectObjectHistoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the view is kept so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.showProjectsButton, "field 'showProjectsButton' and method 'onShowOptions'");
    target.showProjectsButton = Utils.castView(view, R.id.showProjectsButton, "field 'showProjectsButton'", TextView.class);
    showProjectsButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the first one's frame has passed, so
    // a rapid double tap does not call onShowOptions twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShowOptions();
      }
    });
    target.frameContent = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'frameContent'", FrameLayout.class);
    target.actImportProjectHistoryObject_snvChangeOption = Utils.findRequiredViewAsType(source, R.id.actImportProjectHistoryObject_snvChangeOption, "field 'actImportProjectHistoryObject_snvChangeOption'", SnackbarView.class);
    view = Utils.findRequiredView(source, R.id.addTdButton, "field 'addTdButton' and method 'gotoImportObject'");
    target.addTdButton = Utils.castView(view, R.id.addTdButton, "field 'addTdButton'", TextView.class);
    addTdButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoImportObject();
      }
    });
  }

  @Override
  public void unbind() {
    ProjectObjectHistoryActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showProjectsButton = null;
    target.frameContent = null;
    target.actImportProjectHistoryObject_snvChangeOption = null;
    target.addTdButton = null;

    // Listeners are removed so the button views no longer hold the activity through the click
    // closures.
    showProjectsButtonView.setOnClickListener(null);
    showProjectsButtonView = null;
    addTdButtonView.setOnClickListener(null);
    addTdButtonView = null;
  }
}
