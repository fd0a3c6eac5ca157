/*
 * Keeps an ordered list of AppWindow panes and shows one at a time, with a row of tab buttons for
 * the panes that have a tab and an optional clear button at the right. render rebuilds every
 * button from the pane list on each call and names each tab after its pane's index.
 * actionPerformed parses that name back and passes it to setSelectedIndex, which maps that pane,
 * unmaps the rest and inverts its tab. The clear button carries the name "-1", the same value
 * _selIndex uses for "nothing selected", and a press on it goes to the clear listener instead.
 * _tabList is kept index-aligned with _paneList, so the selection loop can handle both by the same
 * index.
 */
package jp.co.velralio.dsdk.apps.widgets;

import java.util.Vector;

import jp.co.velralio.dsdk.panel.AttributeType;
import jp.co.velralio.dsdk.panel.Button;
import jp.co.velralio.dsdk.panel.Component;
import jp.co.velralio.dsdk.panel.Font;
import jp.co.velralio.dsdk.panel.Text;
import jp.co.velralio.dsdk.panel.Window;
import jp.co.velralio.dsdk.panel.event.ActionEvent;
import jp.co.velralio.dsdk.panel.event.ActionListener;

public class TabbedPane extends Widget implements ActionListener 
{
    private static final int _StdVertGap = 5;
    private static final int _Banner_Disp_YP = 13;
    private static final int _StdHorzGap = 3;
    private static final int _StdTabHeight = 20;
    private static final int _MaxTabWidth = 70;
    private static final int _MinTabWidth = 5;
    /**
     * Serves both as the clear button's index and as the "no selection" value of _selIndex.
     */
    private static final int _ClrBtnIndex = -1;
    private static final int _Std_Button_HT = 20;
    private static final int _Std_Button_WD = 60;

    /**
     * Panes in display order; a pane's position here is its index for selection and its tab's
     * name.
     */
    private Vector _paneList = null;
    /**
     * Holds one entry per pane, with empty placeholder buttons for panes that have no tab, so
     * entry j here matches pane j.
     */
    private Vector _tabList = null;
    /**
     * Counts only panes that have a tab; render divides the tab row width by it.
     */
    private int _numTabs = 0;
    private Font _tabFont;
    private int _customWidth = 0;
    private int _selIndex = _ClrBtnIndex;
    private TabbedSelListener _selListener = null;
    private TabbedClrListener _clrListener = null;
    private Button _clrButton = null;
    private boolean _clrAdded = false;
    private String _clrValue = null;
    /**
     * -1 means the clear button uses _Std_Button_WD.
     */
    private int _clrWidth = -1;


    public TabbedPane(
            Window iWnd, int xPos, int yPos, int width, int height){
        super(iWnd,xPos,yPos,width,height);
        _paneList = new Vector();
        _tabList = new Vector();
        _tabFont = Font.F12;
    }

    public boolean getClearAdded(){
        return _clrAdded;
    }

    public void setClearAdded(boolean value){
        _clrAdded = value;
    }

    public String getClearValue(){
        return _clrValue;
    }

    public void setClearValue(String value){
        _clrValue = value;
    }

    public int getClearWidth(){
        return _clrWidth;
    }

    public void setClearWidth(int width){
        _clrWidth = width;
    }

    public TabbedClrListener getClearListener(){
        return _clrListener;
    }

    public void setClearListener(TabbedClrListener listener){
        _clrListener = listener;
    }

    public int getNumPanes()
    {
        return _paneList.size();
    }

    public int getSelectedIndex()
    {
        return _selIndex;
    }

    public boolean setSelectedIndex(int index)
    {
        // sanity checks
        if(index >= _paneList.size())
        {
            return false;
        }

        _selIndex = index;
        AppWindow window = null;

        // unmap all windows except the one in question
        for(int i = 0; i < _paneList.size(); i++)
        {
            window = (AppWindow) _paneList.elementAt(i);
            if(i != index)
            {
                window.unMap();
            }
            else
            {
                window.map();
            }
        }

        // change the attribute of the tab
        Button tempButton = null;
        // Relies on _tabList being aligned with _paneList; before the first render the list is
        // empty and no tab changes.
        for(int j = 0; j < _tabList.size(); j++)
        {
            tempButton = (Button) _tabList.elementAt(j);
            if(j != index)
            {
                tempButton.setAttributeType(AttributeType.NONE);
                tempButton.repaint();
            }
            else
            {
                tempButton.setAttributeType(AttributeType.INVERSE);
                tempButton.repaint();
            }
        }

        return true;
    }

    public AppWindow getSelectedPane()
    {
        AppWindow window = null;

        // Before any selection there is no pane, and null is returned.
        if(_selIndex == _ClrBtnIndex)
        {
            return window;
        }

        window = (AppWindow) _paneList.elementAt(_selIndex);
        return window;
    }

    public Font getTabFont()
    {
        return _tabFont;
    }

    public void setTabFont(Font font)
    {
        _tabFont = font;
    }

    public void setSelectionListener(TabbedSelListener listener)
    {
        _selListener = listener;
    }

    public void removeSelectionListener()
    {
        _selListener = null;
    }

    public void clearAll()
    {
    }

    public boolean addPane(AppWindow pane)
    {
        if( pane == null)
        {
            return false;
        }

        _paneList.add(pane);

        // Only tabbed panes add to _numTabs, and the new count takes effect at the next render.
        if(pane.getHasTab())
        {
            _numTabs++;
        }

        return true;
    }

    public boolean addPaneAt(AppWindow pane, int index)
    {
        if(pane == null)
        {
            return false;
        }

        // The index must name an existing slot, so this method cannot append; addPane does that.
        // Inserting shifts the later panes up one, which changes their indexes.
        if(index >= _paneList.size())
        {
            return false;
        }

        _paneList.insertElementAt(pane, index);
        if(pane.getHasTab())
        {
            _numTabs++;
        }

        return true;
    }

    protected void render()
    {
        AppWindow window = null;

        int visibleTabIndex = 0;
        // With no panes nothing is drawn, and any existing buttons are left in place.
        if(_paneList.size() == 0)
        {
            return;
        }
        // get rid of the tab buttons if already present
        Button tempButton = null;
        // Old tab buttons are removed from the container first, so repeated renders do not stack
        // duplicates.
        for(int j = 0; j < _tabList.size(); j++)
        {
            tempButton = (Button) _tabList.elementAt(j);
            _containerWindow.remove(tempButton);
            tempButton = null;
        }
        _tabList.removeAllElements();

        // we need to divide the tab width purely according to the number of numTabs
        // since customWidth was always zero, we are really dividing the entire tab width uniformly..
        int evenTabWidth = (_numTabs == 0)? _MaxTabWidth : (_width - _customWidth) / _numTabs;

        // A 200-pixel widget with 4 tabs gives 50 each. With 2 tabs it gives 100, which is capped
        // to 70, and with no tabs it gives 70. A 20-pixel widget with 5 tabs gives 4, which is
        // raised to 5.
        if(evenTabWidth > _MaxTabWidth)
        {
            evenTabWidth = _MaxTabWidth;
        }

        // perform minumum checking to avoid TOO thin buttons
        if(evenTabWidth < _MinTabWidth)
        {
            evenTabWidth = _MinTabWidth;
        }

        for(int i = 0; i < _paneList.size(); i++)
        {
            window = (AppWindow) _paneList.elementAt(i);
            if(window.getHasTab() == true)
            {
                Text tabInternal = new Text(window.getTabValue());
                Button tempBtn = new Button(tabInternal);
                tempBtn.setFont((_tabFont == null)? Font.F12:_tabFont);
                _tabList.add(tempBtn);

                // Tabs are placed by visible position, not by pane index, with 3-pixel gaps. At
                // width 50 they start at x 3, 56, 109 and 162, all at y 18.
                tempBtn.setLocation(
                        (_StdHorzGap + (evenTabWidth * visibleTabIndex) +
                                (visibleTabIndex * _StdHorzGap)), 18);
                tempBtn.setSize(evenTabWidth, _StdTabHeight);

                // set the shape and attribute of the button
                tempBtn.setShape(Button.Shape.TAB_U_SELECT);
                tempBtn.setAttributeType(AttributeType.NONE);

                // set the name as the index within the pane
                tempBtn.setName( new Integer(i).toString() );
                tempBtn.addActionListener(this);

                // add the button
                tempBtn.setVisible(true);
                _containerWindow.add(tempBtn);
                tempBtn = null;
                visibleTabIndex++;
            }
            else
            {
                // The placeholder keeps _tabList aligned with pane indexes and is never added to
                // the window.
                _tabList.add(new Button(""));
            }
        }

        // finally paint the 'clear' button if required
        if(_clrButton != null)
        {
            // The old clear button is always removed and is rebuilt only if _clrAdded is set, so
            // turning the flag off takes effect at the next render.
            _containerWindow.remove(_clrButton);
            _clrButton = null;
        }

        if(_clrAdded == true)
        {
            // create the button; without a clear value the last pane's tab value is used
            Text clrText;
            if(_clrValue == null)
            {
                clrText = new Text(window.getTabValue());
            }
            else
            {
                clrText = new Text(_clrValue);
            }

            Button clrButton = new Button(clrText);
            clrButton.setFont((_tabFont == null)? Font.F12:_tabFont);
            clrButton.setSize(((_clrWidth == -1)? _Std_Button_WD:_clrWidth),
                    _StdTabHeight);

            // Right-aligned with a 3-pixel margin: in a 200-pixel widget, the default 60-pixel
            // button starts at x 137.
            clrButton.setLocation((_width - 3 - clrButton.getWidth()),
                    18);
            clrButton.setShape(Button.Shape.NMLB);
            clrButton.setAttributeType(AttributeType.NONE);

            // "-1" parses back to _ClrBtnIndex in actionPerformed, which routes the press to the
            // clear listener.
            clrButton.setName(new Integer(_ClrBtnIndex).toString());
            clrButton.addActionListener(this);

            // finally add the button to the window
            _containerWindow.add(clrButton);
            _clrButton = clrButton;
        }
    }

    /**
     * Repaints the container that holds the tab buttons, rather than the outer window that the
     * base class repaints.
     */
    public void refresh()
    {
        _containerWindow.repaint();
    }

    public void destroy()
    {

    }

    public void actionPerformed(ActionEvent evt)
    {
        Component tempBtn = (Component) evt.getSource();
        String name = tempBtn.getName();

        // A name that does not parse also yields -1, so it takes the clear path.
        int index = findItemIndex(name);

        if(index == _ClrBtnIndex)
        {
            if(_clrListener != null)
            {
                _clrListener.clearOccured();
            }
        }	
        else if(setSelectedIndex(index) && _selListener != null)
        {
            _selListener.selectionOccured(index, getSelectedPane(), name);
        }
    }

    private int findItemIndex(String name)
    {
        int index = -1;

        try
        {
            index = Integer.parseInt(name);
        }
        catch(Exception e)
        {
            System.out.println("Parse Ineteger Exception Occured");
        }
        return index;
    }

    public interface TabbedSelListener
    {
        public void selectionOccured(int index, Object item, String tabbedID);
    }

    public interface TabbedClrListener
    {
        public void clearOccured();
    }
}
