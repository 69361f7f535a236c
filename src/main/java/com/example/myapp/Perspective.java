/*
 * Builds the initial page layout, with SampleView placed left of the editor area, where editors
 * open.
 */
package com.example.myapp;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class Perspective implements IPerspectiveFactory {
  public void createInitialLayout(IPageLayout layout) {
    String editorArea = layout.getEditorArea();
    // The ratio 0.3f gives the view 30% of the width, and false hides its title bar.
    layout.addStandaloneView(SampleView.ID, false, IPageLayout.LEFT, 0.3f, editorArea);
    layout.setEditorAreaVisible(true);
    layout.setFixed(false);
  }
}
