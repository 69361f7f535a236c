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
   * Returns the string when String is requested, as SampleEditor does, and null otherwise.
   */
  public Object getAdapter(Class adapter) {
    return adapter == String.class ? value : null;
  }

  /**
   * Inputs of the same string are equal, so the workbench reuses the editor already open on it.
   */
  public boolean equals(Object other) {
    return other instanceof SimpleInput && value.equals(((SimpleInput)other).value);
  }

  public int hashCode() {
    return value.hashCode();
  }

}
