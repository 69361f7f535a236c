/*
 * Editor that shows its input's string in one text field and tracks whether it was edited. Any
 * keystroke sets the dirty flag and a save clears it, and each change fires PROP_DIRTY so the
 * workbench refreshes its dirty marker. The workbench calls init before createPartControl, so the
 * input read when building the field is already set. Saving writes nothing; only the flag is
 * reset.
 */
package com.example.myapp;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

public class SampleEditor extends EditorPart implements ModifyListener {
  
  public static final String ID = "com.example.myapp.SampleEditor";
  
  /**
   * Starts clean; modifyText sets it and doSave clears it.
   */
  private Boolean dirty = false;

  public void createPartControl(Composite parent) {
    parent.setLayout(new GridLayout(1, true));
    Text text = new Text(parent, SWT.BORDER);
    GridDataFactory.fillDefaults().grab(true, false).applyTo(text);
    IEditorInput input = getEditorInput();
    // Relies on SimpleInput answering a String adapter request with its string value.
    String value = input.getAdapter(String.class);
    text.setText(value);
    // Added after setText, so filling in the initial value does not mark the editor dirty.
    text.addModifyListener(this);
  }

  public void setFocus() {
  }

  public void doSave(IProgressMonitor monitor) {
    dirty = false;
    // Without this event the workbench would keep showing the editor as unsaved.
    firePropertyChange(PROP_DIRTY);
  }

  public void doSaveAs() {
  }

  public void init(IEditorSite site, IEditorInput input) throws PartInitException {
    setSite(site);
    setInput(input);
    setPartName(input.getName());
  }

  public boolean isDirty() {
    return dirty;
  }

  public boolean isSaveAsAllowed() {
    // Save As... is currently not supported
    return false;
  }

  public void modifyText(ModifyEvent e) {
    dirty = true;
    firePropertyChange(IEditorPart.PROP_DIRTY);
  }

}
