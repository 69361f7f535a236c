package com.example.myapp;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

public class SimpleInput implements IEditorInput {
  private String value;
  
  public SimpleInput(String value) {
    this.value = value;
  }

  /**
   * Always reported as existing, because the input holds its value in memory only.
   */
  public boolean exists() {
    return true;
  }

  public ImageDescriptor getImageDescriptor() {
    return null;
  }

  public String getName() {
    return value;
  }

  /**
   * Null means the input is not saved, so open editors are not restored with the workbench state.
   */
  public IPersistableElement getPersistable() {
    return null;
  }

  public String getToolTipText() {
    return value;
  }

  /**
   * Returns the string for every adapter class requested; SampleEditor casts the result to String.
   */
  public Object getAdapter(Class adapter) {
    return value;
  }

}
