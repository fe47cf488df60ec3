package com.landaren.headphone.ui.settings;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landaren.headphone.R;

/**
 * Binds the six radio buttons as fields. Clicks on them and on the seven row cards, Done included,
 * all go to VolumeLimitFragment.onClick.
 */
public class VolumeLimitFragment_ViewBinding implements Unbinder {
  private VolumeLimitFragment target;

  private View rd50PartClickView;
  private View rd60PartClickView;
  private View rd70PartClickView;
  private View rd80PartClickView;
  private View rd90PartClickView;
  private View rdNeverClickView;
  private View cv50PartClickView;
  private View cv60PartClickView;
  private View cv70PartClickView;
  private View cv80PartClickView;
  private View cv90PartClickView;
  private View cvNeverClickView;
  private View cvDoneClickView;

  public VolumeLimitFragment_ViewBinding(final VolumeLimitFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rd_50part, "field 'rd50Part' and method 'onClick'");
    target.rd50Part = Utils.castView(view, R.id.rd_50part, "field 'rd50Part'", RadioButton.class);
    rd50PartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rd_60part, "field 'rd60Part' and method 'onClick'");
    target.rd60Part = Utils.castView(view, R.id.rd_60part, "field 'rd60Part'", RadioButton.class);
    rd60PartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rd_70part, "field 'rd70Part' and method 'onClick'");
    target.rd70Part = Utils.castView(view, R.id.rd_70part, "field 'rd70Part'", RadioButton.class);
    rd70PartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rd_80part, "field 'rd80Part' and method 'onClick'");
    target.rd80Part = Utils.castView(view, R.id.rd_80part, "field 'rd80Part'", RadioButton.class);
    rd80PartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rd_90part, "field 'rd90Part' and method 'onClick'");
    target.rd90Part = Utils.castView(view, R.id.rd_90part, "field 'rd90Part'", RadioButton.class);
    rd90PartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rd_never, "field 'rdNever' and method 'onClick'");
    target.rdNever = Utils.castView(view, R.id.rd_never, "field 'rdNever'", RadioButton.class);
    rdNeverClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_50part, "method 'onClick'");
    cv50PartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_60part, "method 'onClick'");
    cv60PartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_70part, "method 'onClick'");
    cv70PartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_80part, "method 'onClick'");
    cv80PartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_90part, "method 'onClick'");
    cv90PartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_never, "method 'onClick'");
    cvNeverClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_done, "method 'onClick'");
    cvDoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VolumeLimitFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rd50Part = null;
    target.rd60Part = null;
    target.rd70Part = null;
    target.rd80Part = null;
    target.rd90Part = null;
    target.rdNever = null;

    rd50PartClickView.setOnClickListener(null);
    rd50PartClickView = null;
    rd60PartClickView.setOnClickListener(null);
    rd60PartClickView = null;
    rd70PartClickView.setOnClickListener(null);
    rd70PartClickView = null;
    rd80PartClickView.setOnClickListener(null);
    rd80PartClickView = null;
    rd90PartClickView.setOnClickListener(null);
    rd90PartClickView = null;
    rdNeverClickView.setOnClickListener(null);
    rdNeverClickView = null;
    cv50PartClickView.setOnClickListener(null);
    cv50PartClickView = null;
    cv60PartClickView.setOnClickListener(null);
    cv60PartClickView = null;
    cv70PartClickView.setOnClickListener(null);
    cv70PartClickView = null;
    cv80PartClickView.setOnClickListener(null);
    cv80PartClickView = null;
    cv90PartClickView.setOnClickListener(null);
    cv90PartClickView = null;
    cvNeverClickView.setOnClickListener(null);
    cvNeverClickView = null;
    cvDoneClickView.setOnClickListener(null);
    cvDoneClickView = null;
  }
}
