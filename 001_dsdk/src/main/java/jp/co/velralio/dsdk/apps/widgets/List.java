package jp.co.velralio.dsdk.apps.widgets;

import java.util.Vector;

import jp.co.velralio.dsdk.panel.AttributeType;
import jp.co.velralio.dsdk.panel.Button;
import jp.co.velralio.dsdk.panel.Component;
import jp.co.velralio.dsdk.panel.Font;
import jp.co.velralio.dsdk.panel.HorizontalAlignment;
import jp.co.velralio.dsdk.panel.ImageIcon;
import jp.co.velralio.dsdk.panel.Label;
import jp.co.velralio.dsdk.panel.Text;
import jp.co.velralio.dsdk.panel.Window;
import jp.co.velralio.dsdk.panel.event.ActionEvent;
import jp.co.velralio.dsdk.panel.event.ActionListener;
import jp.co.velralio.dsdk.panel.event.KeyEvent;
import jp.co.velralio.dsdk.panel.event.KeyListener;

public class List
	extends Widget
	implements ActionListener, KeyListener
{
	// Internal Component names for all the internal components within the List widget
    private static final String _CN_Label_Header		= "LIST_HEADER_Label";	
    private static final String _CN_Button_ScrollUp	= "LIST_SCROLL_UP_Button";
    private static final String _CN_Button_ScrollDn	= "LIST_SCROLL_DN_Button";
    private static final String _CN_Button_ListItem	= "LIST_ITEM_Button";
    
    // Standard values
    private static final int _SelModeNone			= 0;
    private static final int _SelModeSingle			= 1;
    private static final int _SelModeMultiple		= 2;
    
    private static final int _StdScrollWidth		= 15;
	
    // List Specific properties
    private boolean _hasBorder					= false;
    private boolean _hasHeader					= false;
    private boolean _hasScroll					= false;
    private boolean _hasSelection				= false;
    private int     _selectionMode				= _SelModeNone;
    
    private int 	_itemMarginHorz				= 0;
    private int 	_itemMarginVert				= 0;
    private int 	_itemWidth					= 0;
    private int 	_itemHeight					= 0;
    private int		_itemGap					= 0;

    
    private Font 	_headerFont					= null;
    private Font 	_itemFont					= null;
   
    private String	_headerValue				= null;
    private Label	_headerItem					= null;
    private int 	_headerXPos					= 0;
    private int 	_headerYPos					= 0;
    private boolean	_headerRendered				= false;
    private	Button	_upScrollBtn				= null;
    private Button	_dnScrollBtn				= null;
    
    // Status variables for computing list scrolls/tracking top/bottom items
    private int		_currTopIndex				= 0;	// Currently displayed top index at which list items are displayed
    private	int 	_currBotIndex				= -1;	// Currently displayed bottom index at which list items are displayed 
	private boolean	_scrollInProgress			= false;
	private boolean _scrollRevDisplay			= false;
	private boolean	_scrollRendered				= false;
	
	    
    // Internal Button Level items related to the List Display
    private Vector 	_itemList					= null;	
    
    // Item values (the model) backing the displayed item buttons
    private Vector	_itemValueList				= null;
    
    private int 	_lastItemXPos				= 0;
    private int 	_lastItemYPos				= 0;
    
    // In case of single selection mode list, ensure that only single item from the list can be 
    // selected at a time. (Select Index holds the currently seelcted item)
    private int		_selIndex					= -1;
    
    private ListSelListener 
    				_selListener				= null;
    
    /**
     * Callback for selection changes. on is false for a deselect, where value is null.
     */
    public interface ListSelListener
    {
    	public void 	selectionOccured(boolean on, int index, Object source, String value);
    }
    
	/**
	 * Standard creation method as any other widget
	 */
	public List(Window outerWindow, int xPos, int yPos, int width, int height)
	{
		super(outerWindow, xPos, yPos, width, height);
		
		// Create the internal Vectors
		_itemList						= new Vector();
	    _itemValueList					= new Vector();
	    
	    // Set defaults
		_itemWidth						= width;
		// This default is not used for the button height; buttons are sized from the item font.
		_itemHeight						= 30;
		
		_lastItemXPos					= 0;
		_lastItemYPos					= 0;

		_itemMarginHorz					= 2;
		
		_itemMarginVert					= 0;
		
		_itemGap						= 3;
				
		// By default assign a header
		_hasHeader						= true;
		_headerFont						= Font.F12;
		_itemFont						= Font.F12;
		
		// The image is tried by a relative path first, then by an absolute path. If both fail, a
		// built-in icon is used, so scroll buttons always get an icon.
		if(_upIcon == null)
		{
			try
			{
				_upIcon					= new ImageIcon("../images/upscroll.bmp"); 					
			}
			catch(Exception e)
			{
				try
				{
					_upIcon				= new ImageIcon("/jp/co/velralio/dsdk/apps/images/upscroll.bmp");
				}
				catch(Exception ee)
				{
					System.out.println("Exception occurred while handling image file: upscroll.bmp" + ee.getMessage());
					_upIcon				= new ImageIcon(ImageIcon.Builtin.C002ELSI);	
				}
			} 
		}
		
		// This uses the same three-step fallback as the up icon.
		if(_dnIcon == null)
		{
			try
			{
				_dnIcon					= new ImageIcon("../images/dnscroll.bmp"); 					
			}
			catch(Exception e)
			{
				try
				{
					_dnIcon				= new ImageIcon("/jp/co/velralio/dsdk/apps/images/dnscroll.bmp");
				}
				catch(Exception ee)
				{
					System.out.println("Exception occurred while handling image file: dnscroll.bmp" + ee.getMessage());
					_dnIcon				= new ImageIcon(ImageIcon.Builtin.C002ELSI);	
				}
			} 
		}
	}

	public boolean getHasBorder()
	{
		return _hasBorder;
	}
	
	public void setHasBorder(boolean border)
	{
		_hasBorder	= border;
	}
	
	
	public boolean getHasHeader()
	{
		return _hasHeader;
	}
	
	public void setHasHeader(boolean header)
	{
		if(_hasHeader != header)
		{
			_hasHeader	= header;
			_headerRendered	= false;
			if(_activeReloads)
			{
				reload();
			}
		}
	}
	
	public boolean getHasScroll()
	{
		return _hasScroll;
	}
	
	public void setHasScroll(boolean scroll)
	{
		// Setting the same value again still rebuilds when the header or a reset has cleared
		// _scrollRendered. Each rebuild in scroll mode creates new scroll buttons.
		if(_scrollRendered == false || _hasScroll != scroll)
		{
			_hasScroll	= scroll;
	
			int buttonHeight  = 0;

			// The header goes first because the button height and position depend on _headerYPos.
			if(!_headerRendered)
			{
				setHeader(_headerValue);
			}
			
			if(_hasScroll == false)
			{
				_itemWidth	= _width;
				if( _upScrollBtn != null & _dnScrollBtn != null)
				{
					// Remove it from its location in the outer window 
					_upScrollBtn.setIcon(null);
					_upScrollBtn.setVisible(false);
					_upScrollBtn.repaint();
					_dnScrollBtn.setIcon(null);
					_dnScrollBtn.setVisible(false);
					_dnScrollBtn.repaint();
					_outerWindow.remove(_upScrollBtn);
					_outerWindow.remove(_dnScrollBtn);	
					// Nulling these lets the next scroll-on create fresh buttons.
					_upScrollBtn		= null;
					_dnScrollBtn		= null;
				}
			}
			else
			{
				_itemWidth	= _width - _StdScrollWidth; 
				// The space below the header is split equally between the up and down buttons.
				// Example: height 200 and header 20 give 90 each.
				buttonHeight  = (_height - _headerYPos) / 2;
				if(_upScrollBtn != null && _dnScrollBtn != null)
				{
					_outerWindow.remove(_upScrollBtn);
					_outerWindow.remove(_dnScrollBtn);
				}
				_upScrollBtn 	= new Button();
				_upScrollBtn.setIcon(_upIcon);
				_upScrollBtn.setSize(_StdScrollWidth, buttonHeight);
				_upScrollBtn.setLocation(_lastItemXPos + _itemWidth, _headerYPos);
				_upScrollBtn.setName(_CN_Button_ScrollUp);
				
				_dnScrollBtn 	= new Button();
				_dnScrollBtn.setIcon(_dnIcon);
				// The down button is anchored to the bottom edge of the widget area.
				_dnScrollBtn.setBounds(_lastItemXPos + _itemWidth, _height - buttonHeight, _StdScrollWidth, buttonHeight); 
				_dnScrollBtn.setName(_CN_Button_ScrollDn);
				
				_upScrollBtn.addActionListener(this);
				_dnScrollBtn.addActionListener(this);
				if(_scrollRevDisplay)
				{
					_upScrollBtn.setAttributeType(AttributeType.INVERSE);
					_dnScrollBtn.setAttributeType(AttributeType.INVERSE);
				}
				_upScrollBtn.repaint();
				_dnScrollBtn.repaint();
				_outerWindow.add(_upScrollBtn);
				_outerWindow.add(_dnScrollBtn);	 
			}  
	
			Button item_button = null;
			
			// Resize all the items within the list when scroll is added or removed
			for( int i = 0; i < _itemList.size(); i++)
			{
				item_button = (Button)_itemList.elementAt(i); 
				item_button.setSize(_itemWidth - (2 * _itemMarginHorz), item_button.getHeight());
				item_button.repaint();
			}
			_scrollRendered		= true;
		}
	}
	
	public boolean getScrollRevDisplay()
	{
		return _scrollRevDisplay;
	}
	
	public void setScrollRevDisplay(boolean revDisplay)
	{
		_scrollRevDisplay = revDisplay;
	}
	
	public boolean getHasSelection()
	{
		return _hasSelection;
	}
	
	public void setHasSelection(boolean select)
	{
		_hasSelection	= select;	
	}
	
	public int getSelectionMode()
	{	
		return _selectionMode;
	}
	
	public void setSelectionMode(int selectMode)
	{
		_selectionMode	= selectMode;
	}
	
	public int getItemMarginHorizontal()
	{
		return _itemMarginHorz;
	}
	
	public void setItemMarginHorizontal(int horzMargin)
	{
		_itemMarginHorz	= horzMargin;
		if(_activeReloads)
		{
			reload();
		}
	}

	public int getItemMarginVertical()
	{
		return _itemMarginVert;
	}
	
	public void setItemMarginVertical(int vertMargin)
	{
		_itemMarginVert	= vertMargin;
		if(_activeReloads)
		{
			reload();
		}
	}
	
	/*
	 * Get the default item width used while adding items
	 * to the listbox/combobox widget. 
	 */
	public int getItemWidth()
	{
		return _itemWidth;
	}
	
	public void setItemWidth(int width)
	{
		_itemWidth	= width;
		if(_activeReloads)
		{
			reload();
		}
	}
	
	/*
	 * Get the default item height of the listbox/combobox widget. 
	 */
	public int getItemHeight()
	{
		return _itemHeight;
	}
	
	public void setItemHeight(int height)
	{
		_itemHeight	= height;
		if(_activeReloads)
		{
			reload();
		}
	}

	
	/*
	 * Get the default font value used while rendering the 
	 * header of the listbox/combobox widget
	 */
	public Font getHeaderFont()
	{
		return _headerFont;
	}
	
	public void setHeaderFont(Font font)
	{
		_headerFont	= font;
		_headerRendered	= false;
		if(_activeReloads)
		{
			reload();
		}
	}

	
	/*
	 * Get the default font value used while rendering the 
	 * Items within the list of the listbox/combobox widget
	 */
	public Font getItemFont()
	{
		return _itemFont;
	}
	
	public void setItemFont(Font font)
	{
		_itemFont	= font;
		if(_activeReloads)
		{
			reload();
		}
	}
	
	public String getHeader()
	{
		return _headerValue;
	}
	
	/**
	 * With no header, the layout starts at y 0. With a header, items start below a label as tall
	 * as the header font.
	 */
	public void setHeader(String headerValue)
	{
		// A shown header needs a value; an already rendered header is left as is
		if(_hasHeader && headerValue == null)
		{
			return;
		}
		// A rendered header is never rebuilt here. Setters clear _headerRendered to force a
		// rebuild.
		if(_headerRendered)
		{
			return;
		}
		
		if(!_hasHeader)
		{
			if(_headerItem != null)
			{
				_outerWindow.remove(_headerItem);	
			}
			_headerYPos		= 0;
			_lastItemYPos	= 0;
			// Clearing this forces the scroll buttons to be laid out again against the new header
			// height.
			_scrollRendered	= false;
		} 
		else
		{
			_headerValue	= headerValue;
		
			if(_headerItem != null)
			{
				_outerWindow.remove(_headerItem);	
			}
			
			if(_headerFont != null)
			{
				_headerItem = new Label(new Text(_headerValue));	// set the default headerFont
				_headerItem.setFont(_headerFont);
				_headerItem.setHorizontalAlignment(HorizontalAlignment.CENTER);
			} 
			else
			{
				_headerItem = new Label(new Text(_headerValue));
				_headerItem.setHorizontalAlignment(HorizontalAlignment.CENTER);
			}
			
			// Ensure the height is set as the same height of the font
			// which depends on the _headerFont size
			_headerYPos		= getFontHeight(_headerFont);
			
			_headerItem.setBounds(0,0,_width, _headerYPos);
			_headerItem.setAttributeType(AttributeType.INVERSE);
			
			_outerWindow.add(_headerItem);
			
			_lastItemYPos	= _headerYPos;
			_scrollRendered	= false;
		}
		
		_headerRendered = true;
	}

	public void removeHeader()
	{
		_hasHeader		= false;
		// _headerRendered is cleared first so that setHeader removes the label.
		_headerRendered	= false;
		setHeader(null);
		
		if(_activeReloads)
		{
			reload();
		}
	}

	/*
	 * Maintenance of the items currently available within this container
	 * by default all methods that add/insert/remove elements to/from the 
	 * internal item-list will clear the currently selected index 
	 */
	
	public void setSelectionListener(ListSelListener listener)
	{
		_selListener = listener;
	}
	
	public void removeSelectionListener()
	{
		_selListener = null;
	}
	
	public boolean addItemValue(String item)
	{
		// This adds to the value list as well
		return addItemValue(item, true);
	}
	
	private boolean addItemValue(String item, boolean addToValues)
	{
		if(item == null)
		{
			System.out.println("List::addItemValue, Attempt to add null value");
			return false;
		}
		
		Button itemButton	= null;
		Text	 nvalue		= null;
		
		if(_itemFont != null)
		{
			nvalue	= new Text(item);
			itemButton = new Button(nvalue); // set the default itemFont
			itemButton.setFont(_itemFont);
			itemButton.setShape(Button.Shape.NOCNR);
		}
		else
		{
			nvalue	= new Text(item);
			itemButton = new Button(nvalue);
			itemButton.setShape(Button.Shape.NOCNR);
		}
		
		// The height follows the height of the _itemFont plus the item gap above and below
		itemButton.setSize(_itemWidth - (2 * _itemMarginHorz), getFontHeight(_itemFont) + (2 * _itemGap));
		
		itemButton.setLocation(_lastItemXPos + _itemMarginHorz, _lastItemYPos + _itemMarginVert);
		
		// Each new item stacks below the last one. Clearing items resets this to _headerYPos, so
		// the header height has to be known before items are rebuilt.
		_lastItemYPos += (itemButton.getHeight() + _itemMarginVert);
		
		itemButton.setAttributeType(AttributeType.NONE);
		itemButton.setName(_CN_Button_ListItem);
		itemButton.addActionListener(this);
		
		_outerWindow.add(itemButton);
		itemButton.setVisible(true);
		
		_itemList.add(itemButton);
		
		// For reloading purpose just retain only if the flag is enabled
		if(addToValues)
		{
			// Reloads pass false, so the model is not duplicated when the buttons are rebuilt.
			_itemValueList.add(new String(item));
		}
		
		// Determine if the list has reached the height of the current
		// container and turn on/off the scroll accordingly.
		if((_headerYPos + (_itemValueList.size() * (itemButton.getHeight() + _itemMarginVert))) > _height)
		{
			// Switch on the vertical scroll buttons
			setHasScroll(true);
		}
		else
		{
			setHasScroll(false);	
		}
		
		// Number of visible items; a partly visible item counts when at least 3/4 of it shows
		double itemCount = (double) (_height - _headerYPos) / (itemButton.getHeight() + _itemMarginVert);
		int	   ival		= 0;
		double dival	= itemCount - (int)itemCount;
		if(dival >= 0.75)
		{
			ival	= ((int)(itemCount)) + 1;  
		}
		else
		{
			ival	= (int)itemCount;
		}
		
		// When every value fits, -1 marks "no bottom limit", and a scroll-down press is then
		// ignored.
		if((_itemValueList.size()) <= ival)
		{
			_currBotIndex		= -1;
		}
		else
		{
			// The bottom index is counted from the current top. Example: top 2 with 7 visible rows
			// gives a bottom index of 8.
			_currBotIndex		= _currTopIndex + (ival-1);
		}
		
		// When an item is added to the list the current selection is removed
		// and the listener is notified of the deselection
		if(_selIndex != -1)
		{
			if(_selListener != null)
			{
				if(_hasSelection)
				{
					_selListener.selectionOccured(false, -1, this, null);
					System.out.println("---Current DeSelected Index Value is: " + _selIndex);
					_selIndex		= -1;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * This stops at the first null, leaving the earlier items added.
	 */
	public boolean addItemValues(String[] items)
	{
		for(int i = 0; i < items.length; i++)
		{
			if(!addItemValue(items[i], true))
				return false;
		}
		return true;
	}
	
	private boolean addItemValues(String[] items, int from)
	{
		for(int i = from; i < items.length; i++)
		{
			if(!addItemValue(items[i], true))
				return false;
		}
		return true;
	}
	
	public boolean addItemValues(Vector items)
	{
		for(int i = 0; i < items.size(); i++)
		{
			if(!addItemValue((String)items.elementAt(i), true))
				return false;
		}
		return true;
	}

	private boolean addItemValues(Vector items, int from)
	{
		for(int i = from; i < items.size(); i++)
		{
			if(!addItemValue((String)items.elementAt(i), true))
				return false;
		}
		return true;
	}
	
	private boolean reloadItemValues(Vector items)
	{
		for(int i = 0; i < items.size(); i++)
		{
			if(!addItemValue((String)items.elementAt(i), false))
				return false;
		}
		return true;
	}
	
	private boolean reloadItemValues(Vector items, int from)
	{
		for(int i = from; i < items.size(); i++)
		{
			if(!addItemValue((String)items.elementAt(i), false))
				return false;
		}
		return true;
	}
	
	public String getItemValueAt(int index)
	{
		if(index >= 0 && index < _itemValueList.size())
		{
			return (String) _itemValueList.elementAt(index);
		}
		else
		{
			return null;
		}
	}

	public boolean getHasValidSelection()
	{
		return _selIndex != -1;
	}
	
	/*
	 * Method used to get access to the currently selected 
	 * item within the list. If no item is selected
	 * then a null value will be returned.
	 */
	
	public String getSelectedItemValue()
	{
		if(_selIndex == -1)
		{
			return null;
		}
		else
		{
			// _selIndex is a model index, so it stays valid across scrolling; inserts and
			// removes clear it.
			return (String) _itemValueList.elementAt(_selIndex);	
		}
	}
	
	public String[] getSelectedItemValues()
	{
		// Multiple selection is not supported; always returns null
		return null;
	}
	
	private void clearItemValues()
	{
		_itemValueList.clear();
	}
	
	/**
	 * Only the buttons are removed; the value model is kept so the list can be rebuilt from it.
	 */
	private void clearItems()
	{
		Button itemButton = null;

		for(int i = 0; i < _itemList.size(); i++)
		{
			itemButton = (Button)_itemList.elementAt(i);
			_outerWindow.remove(itemButton);
			itemButton = null;
		}
		_itemList.clear();
		_lastItemYPos = _headerYPos;
	}
	
	public void clearAll()
	{
		clearItemValues();
		clearItems();
		_currTopIndex	= 0;
		_selIndex		= -1;
	}
	
	/**
	 * An index equal to the size appends at the end. The display changes only if reloads are
	 * active.
	 */
	public boolean insertItemValueAt(String item, int index)
	{
		// Can insert only within the currently available index range
		if(index >= 0 && index <= _itemValueList.size())
		{
			_itemValueList.insertElementAt(item, index);
			_selIndex		= -1;
			if(_activeReloads)
			{
				reload();
			}
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public boolean removeItemValueAt(int index)
	{
		if(index >= 0 && index < _itemValueList.size())
		{
			_itemValueList.removeElementAt(index);
			_selIndex		= -1;
			if(_activeReloads)
			{
				reload();
			}
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public int getItemCount()
	{
		return _itemValueList.size();
	}
	
	
	/*
	 * A little care with this method must be taken as the
	 * returned Vector is the internal value list itself.
	 * Changes made to it are not displayed until the list
	 * is reloaded.
	 */
	public Vector getItemList()
	{
		return _itemValueList;
	}
	
	/**
	 * item must not be null; each value is compared either case-sensitively or ignoring case.
	 */
	public boolean checkItemExists(String item, boolean caseSens)
	{
		for(int i = 0; i< _itemValueList.size(); i++)
		{
			if(caseSens)
			{
				if(item.equals(((String)_itemValueList.elementAt(i))))	 
				{
					return true;
				}
			}
			else
			{
				if(item.equalsIgnoreCase(((String)_itemValueList.elementAt(i))))	 
				{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * The list is rebuilt from _currTopIndex, so items above the top get no button.
	 */
	private void reload()
	{
		clearItems();

		if(!_headerRendered)
		{
			setHeader(_headerValue);
		}
		// This branch exists only to call the overload without a start index; starting from 0
		// behaves the same way.
		if(_currTopIndex == 0)
		{
			reloadItemValues(_itemValueList);
		}
		else
		{
			reloadItemValues(_itemValueList,_currTopIndex);
		}
	}
	
	/**
	 * The header is rendered before the window is shown, and reload then builds the item buttons.
	 */
	protected void render()
	{
		System.out.println("---Rendering List Items---");
		
		if(!_headerRendered)
		{
			setHeader(_headerValue);
		}
		_outerWindow.setVisible(true);

		reload();
	}
	
	public void destroy()
	{
		
	}
	
	public void actionPerformed(ActionEvent event)
	{
		Component  currComp = null;
		Button	   itemBtn  = null;
		
		// All internal buttons share this listener, so dispatch depends on the fixed component
		// names.
		currComp = (Component)event.getSource();
		String name = currComp.getName();

		// Dispatch on the name of the internal component that fired the event
		if (name.equalsIgnoreCase(_CN_Button_ScrollUp))
		{
			// Ignore a request when a scroll is being processed
			// To prevent back-to-back key-press issues.
			if(_scrollInProgress)
			{
				return;
			}
			_scrollInProgress 	= true;
			
			// The top is already at the first item, so there is nothing above it. The flag is
			// reset before returning, or later presses would be ignored.
			if(_currTopIndex == 0)
			{
				_scrollInProgress = false;
				return;
			}
			
			clearItems();
			// The index is decremented before the reload, so the rebuilt buttons start one item
			// higher.
			reloadItemValues(_itemValueList, --_currTopIndex);
			
			_scrollInProgress	= false;
		}
		else if(name.equalsIgnoreCase(_CN_Button_ScrollDn))
		{
			// Ignore a request when a scroll is being processed
			// To prevent back-to-back key-press issues.
			if(_scrollInProgress)
			{
				return;
			}
			_scrollInProgress 	= true;

			// Currently reached the end of the list
			if(_currBotIndex == -1 || _currBotIndex >= (_itemValueList.size()-1))
			{
				_scrollInProgress = false;
				return;
			}

			clearItems();
			// The buttons are rebuilt from the new top. _currBotIndex is recomputed by each
			// addItemValue during the reload.
			reloadItemValues(_itemValueList, ++_currTopIndex);
			
			_scrollInProgress	= false;
		}
		else	if(name.equalsIgnoreCase(_CN_Button_ListItem))
		{
			itemBtn = (Button)currComp;
			int index	= findItemIndex(itemBtn);
			boolean		desel	= false;
			
			// If a Valid Value has been selected, then mark it 
			// Or
			// if it represents an item availabel in the current active
			// range, then highlight the index's value
			if(index != -1 && _hasSelection)
			{
				if(_selIndex != -1)
				{
					// Item buttons hold only the visible window starting at _currTopIndex, so a
					// model index maps to slot index - _currTopIndex. A previous selection
					// scrolled above the top gives a negative slot and is skipped.
					if(_selIndex -_currTopIndex >= 0)
					{
						itemBtn = (Button)_itemList.elementAt(_selIndex-_currTopIndex);
						itemBtn.setAttributeType(AttributeType.NONE);
						itemBtn.repaint();
					}
				}

				// Pressing the selected item again toggles it off, so it stays un-highlighted.
				if(_selIndex == index)
				{
					desel = true;
				}
				else
				{
					// The slot is index - _currTopIndex. Example: with top 3, model index 5 is the
					// button at position 2.
					itemBtn = (Button)_itemList.elementAt(index-_currTopIndex);
					itemBtn.setAttributeType(AttributeType.INVERSE);
					itemBtn.repaint();
				}
			}
			
			// When selection is disabled or the index is -1, _selIndex still takes index, so it
			// may become -1.
			if(desel)
			{
				_selIndex = -1;
			}
			else
			{
				_selIndex = index;
			}
			
			if(_selListener != null)
			{
				// 1) If the index found was not valid
				// 2) or in case a Deselect occured
				// Deselect of an formerly selected is not a valid selection
				if(_hasSelection)
				{
					if(index != -1 && !desel)
					{
						_selListener.selectionOccured(true, index, this, new String((String)_itemValueList.elementAt(index)));
						System.out.println("---Current Selected Index Value is: " + index);
					}
					else
					{
						// Deselection also reports the pressed index, not -1, unlike the add path.
						_selListener.selectionOccured(false, index, this, null);
						System.out.println("---Current DeSelected Index Value is: " + index);
					}
				}
			}
		}
	}
	
	private int findItemIndex(Button button) 
	{
		int  index = -1;
		Button itemBtn	= null;
		
		for(int i =0; i < _itemList.size(); i++)
		{
			itemBtn = (Button)_itemList.elementAt(i); 
			if(itemBtn == button)
			{
				// This turns a button position back into a model index. Example: with
				// _currTopIndex 4, the button at position 1 is item 5. It returns -1 when the
				// button is not held in _itemList.
				index = _currTopIndex + i;
				break;
			}
		}
		return index;
	}
	
	public void keyPressed(KeyEvent event)
	{
		
	}
	
	public void keyReleased(KeyEvent event)
	{
		
	}
	
	public void keyTyped(KeyEvent event)
	{
		
	}
	
}
