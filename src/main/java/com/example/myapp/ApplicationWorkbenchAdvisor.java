/*
 * Workbench advisor that titles each window it is asked to configure and names the perspective new
 * windows start in.
 */
package com.example.myapp;

import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {
  /**
   * Returned by getInitialWindowPerspectiveId; the workbench opens the perspective registered
   * under this id.
   */
  private static final String PERSPECTIVE_ID = "com.example.myapp.Perspective";

  public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
    // The title is set on the configurer before the window advisor is built.
    configurer.setTitle("MyRapApp");
    return new ApplicationWorkbenchWindowAdvisor(configurer);
  }

  public String getInitialWindowPerspectiveId() {
    return PERSPECTIVE_ID;
  }
}
