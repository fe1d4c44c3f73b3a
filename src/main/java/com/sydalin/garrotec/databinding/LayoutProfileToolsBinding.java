/*
 * Binds a tools section whose four tool entries use the same included sub-layout type,
 * LayoutToolItemBinding, under different ids, plus two LinearLayout containers and a title. bind
 * locates each entry's root by its id and passes it to LayoutToolItemBinding.bind. The four fields
 * are therefore separate binding objects over distinct views that share one structure. Lookups run
 * in field order, and the first absent id aborts with a NullPointerException carrying its resource
 * name.
 */
package com.sydalin.garrotec.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

public final class LayoutProfileToolsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout clTools;

  /**
   * All four tool fields share LayoutToolItemBinding, so code that fills one entry can be reused
   * for the others by passing a different field; only the id tells them apart.
   */
  @NonNull
  public final LayoutToolItemBinding layoutToolAlraVan;

  @NonNull
  public final LayoutToolItemBinding layoutToolDummy;

  @NonNull
  public final LayoutToolItemBinding layoutToolQuickWarmup;

  @NonNull
  public final LayoutToolItemBinding layoutToolDalteZa;

  @NonNull
  public final TextView tvToolsTitle;

  @NonNull
  public final LinearLayout warmUpToolsLayout;

  private LayoutProfileToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clTools, @NonNull LayoutToolItemBinding layoutToolAlraVan,
      @NonNull LayoutToolItemBinding layoutToolDummy,
      @NonNull LayoutToolItemBinding layoutToolQuickWarmup,
      @NonNull LayoutToolItemBinding layoutToolDalteZa, @NonNull TextView tvToolsTitle,
      @NonNull LinearLayout warmUpToolsLayout) {
    this.rootView = rootView;
    this.clTools = clTools;
    this.layoutToolAlraVan = layoutToolAlraVan;
    this.layoutToolDummy = layoutToolDummy;
    this.layoutToolQuickWarmup = layoutToolQuickWarmup;
    this.layoutToolDalteZa = layoutToolDalteZa;
    this.tvToolsTitle = tvToolsTitle;
    this.warmUpToolsLayout = warmUpToolsLayout;
  }

  @NonNull
  public static LayoutProfileToolsBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.clTools;
      LinearLayout clTools = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (clTools == null) {
        break missingId;
      }

      id = R.id.layoutToolAlraVan;
      View layoutToolAlraVan = ViewBindings.findChildViewById(view, id);
      if (layoutToolAlraVan == null) {
        break missingId;
      }
      // Each nested bind receives only the view found under its own id. If that call throws, the
      // remaining ids are not looked up.
      LayoutToolItemBinding binding_layoutToolAlraVan = LayoutToolItemBinding.bind(layoutToolAlraVan);

      id = R.id.layoutToolDummy;
      View layoutToolDummy = ViewBindings.findChildViewById(view, id);
      if (layoutToolDummy == null) {
        break missingId;
      }
      LayoutToolItemBinding binding_layoutToolDummy = LayoutToolItemBinding.bind(layoutToolDummy);

      id = R.id.layoutToolQuickWarmup;
      View layoutToolQuickWarmup = ViewBindings.findChildViewById(view, id);
      if (layoutToolQuickWarmup == null) {
        break missingId;
      }
      LayoutToolItemBinding binding_layoutToolQuickWarmup = LayoutToolItemBinding.bind(layoutToolQuickWarmup);

      id = R.id.layoutToolDalteZa;
      View layoutToolDalteZa = ViewBindings.findChildViewById(view, id);
      if (layoutToolDalteZa == null) {
        break missingId;
      }
      LayoutToolItemBinding binding_layoutToolDalteZa = LayoutToolItemBinding.bind(layoutToolDalteZa);

      // The id tvToolsTitle is also bound by the achievements section's binding. Each binding
      // searches only below its own root view, so the two do not clash.
      id = R.id.tvToolsTitle;
      TextView tvToolsTitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvToolsTitle == null) {
        break missingId;
      }

      id = R.id.warmUpToolsLayout;
      LinearLayout warmUpToolsLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (warmUpToolsLayout == null) {
        break missingId;
      }

      // Argument order must match the private constructor, with the nested bindings in the order
      // AlraVan, Dummy, QuickWarmup, DalteZa. All four share one type, so a swap would still
      // compile.
      return new LayoutProfileToolsBinding((ConstraintLayout) view, clTools,
          binding_layoutToolAlraVan, binding_layoutToolDummy, binding_layoutToolQuickWarmup,
          binding_layoutToolDalteZa, tvToolsTitle, warmUpToolsLayout);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
