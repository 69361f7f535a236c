/*
 * View listing seven fixed strings; double-clicking one opens SampleEditor on a SimpleInput
 * holding that string. If the editor cannot be opened, an error dialog shows why.
 */
package com.example.myapp;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;

public class SampleView extends ViewPart implements IDoubleClickListener {

  public static final String ID = "com.example.myapp.SampleView";

  /**
   * Created in createPartControl; setFocus and doubleClick rely on it existing.
   */
  private ListViewer viewer;

  public void createPartControl(Composite parent) {
    parent.setLayout(new FillLayout());
    viewer = new ListViewer(parent);
    // The elements are plain strings, which is why doubleClick casts the first selected element to
    // String.
    viewer.add("Double click");
    viewer.add("To Edit");
    viewer.add("An");
    viewer.add("Element");
    viewer.add("In");
    viewer.add("This");
    viewer.add("List");
    viewer.addDoubleClickListener(this);
  }

  public void setFocus() {
    viewer.getControl().setFocus();
  }

  public void doubleClick(DoubleClickEvent event) {
    IStructuredSelection selection
    = ( IStructuredSelection )viewer.getSelection();
    String value = ( String )selection.getFirstElement();
    try {
      // The editor id must match SampleEditor's registered id, or opening fails with
      // PartInitException.
      getSite().getPage().openEditor(new SimpleInput( value ), SampleEditor.ID );
    } catch (PartInitException exception)  {
      MessageDialog.openError(
          getSite().getShell(),
          "Failed to edit element",
          "Unable to edit selected element: " + exception.getMessage()
          ); 
    }
  }
}
