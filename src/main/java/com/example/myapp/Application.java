/*
 * RAP entry point that creates a display and runs the workbench on it, with
 * ApplicationWorkbenchAdvisor configuring the windows.
 */
package com.example.myapp;

import org.eclipse.rap.rwt.application.EntryPoint;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;

public class Application implements EntryPoint {
  public int createUI() {
    Display display = PlatformUI.createDisplay();
    WorkbenchAdvisor advisor = new ApplicationWorkbenchAdvisor();
    // Returns only when the workbench exits, passing its exit code back as createUI's result.
    return PlatformUI.createAndRunWorkbench(display, advisor);
  }
}
