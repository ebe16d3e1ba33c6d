/*
 * Counts disclosure events: each onDisclosure call adds one to a counter that getTotalCount reads
 * back, starting from zero.
 */
package myextra.ui;

import java.io.Serializable;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

public class ToggleBean implements Serializable {
   
	private static final long serialVersionUID = 4026461820407939298L;
	
	private int _totalCount;
    public ToggleBean() {
        
    }
  
    public void onDisclosure(DisclosureEvent event) {
        _totalCount++;
    } 

    public int getTotalCount() {
        return _totalCount;
    }
}
