package com.example.myapp;

import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * Adds nothing to WorkbenchWindowAdvisor; windows get the inherited defaults.
 */
public class ApplicationWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor {
  /**
   * Keeps the workbench's defaults; the title is set by ApplicationWorkbenchAdvisor.
   */
  public ApplicationWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
    super(configurer);
  }
}
