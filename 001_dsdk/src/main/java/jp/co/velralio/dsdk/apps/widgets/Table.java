/*
 * Shows a scrollable grid of button cells in the widget's outer window, with optional inverse
 * header labels and up/down scroll buttons at the right edge. Each TableColumn holds a width and a
 * cumulative x offset, which addColumn, addColumnAt, setColumnWidth and removeColumnAt keep in
 * step. _itemValueList stores every row's strings, while _itemList holds only the Button arrays
 * now on screen, starting at _currTopIndex. reload removes the on-screen buttons, rebuilds the
 * headers when _headersRendered is false, and redraws rows through addItemValue, which also
 * decides whether the scroll buttons appear and where the last visible row is. actionPerformed
 * scrolls by one row and rebuilds, or toggles a row's highlight and tells the single
 * TableSelListener.
 */
package jp.co.velralio.dsdk.apps.widgets;

import java.util.NoSuchElementException;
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

//=============================================================================== 
public class Table extends Widget implements ActionListener
{
	//-------------------------------------------------------------------- 
	//  Structure Definitions 
	//-------------------------------------------------------------------- 
	private class TableItemIndex
	{
		/**
		 * Absolute row and column of a clicked cell, filled by findItemIndex; both stay -1 when no
		 * button matched.
		 */
		private int _colIndex = -1;
		private int _rowIndex = -1;
	
		public TableItemIndex()
		{
	
		}
	
		public TableItemIndex(int columnIndex, int rowIndex)
		{
		    _colIndex = columnIndex;
		    _rowIndex = rowIndex;
		}
	} // class TableItemIndex
	
	//-------------------------------------------------------------------- 
	//  Constant Definitions 
	//-------------------------------------------------------------------- 
	private static final String _CN_Label_Header		= "TABLE_HEADER_Label";
	/**
	 * Names set on the buttons so that actionPerformed can dispatch by a case-insensitive name
	 * compare; every cell button shares the one item name.
	 */
	private static final String _CN_Button_ScrollUp		= "TABLE_SCROLL_UP_Button";
	private static final String _CN_Button_ScrollDn		= "TABLE_SCROLL_DN_Button";
	private static final String _CN_Button_TableItem	= "TABLE_ITEM_Button";
	
	/**
	 * Values stored by setSelectionMode; _SelModeNone is the starting value.
	 */
	private static final int _SelModeNone = 0;
	private static final int _SelModeSingle = 1;
	private static final int _SelModeMultiple = 2;
	
	/**
	 * Pixels kept on the right for the scroll buttons; setHasScroll takes this off _width to get
	 * _dataWidth.
	 */
	private static final int _StdScrollWidth = 20;
	
	//-------------------------------------------------------------------- 
	//  Instance Variables 
	//-------------------------------------------------------------------- 
	private boolean _hasBorder = false;
	private boolean _hasHeader = false;
	private boolean _hasScroll = false;  
	private boolean _hasSelection = false;
	private int _selectionMode  = _SelModeNone;
	private int _itemMarginHorz = 0;
	private int _itemMarginVert = 0;
	/**
	 * Width the columns may fill; every column add or resize is checked against it, and it is the
	 * full widget width until setHasScroll first runs.
	 */
	private int _dataWidth	= 0;
	/**
	 * Stored by setItemHeight and returned by getItemHeight; the row heights in addItemValue come
	 * from the item font height plus twice _itemGap.
	 */
	private int _dataHeight = 0;
	/**
	 * Padding added above and below the item font height to give each row button its height.
	 */
	private int _itemGap	= 0;
	private Font _headerFont = null;
	private Font _itemFont = null;
	/**
	 * Height of the header row, and so the y where the first row and the up scroll button begin; 0
	 * when headers are turned off.
	 */
	private int _headerXPos = 0;
	private int _headerYPos = 0;
	/**
	 * False means the header labels must be built again; column, font and header changes clear it,
	 * and setHasScroll, reload and render check it.
	 */
	private boolean _headersRendered = false;
	private Button _upScrollBtn = null;
	private Button _dnScrollBtn = null;
	/**
	 * Index in _itemValueList of the first row drawn; scrolling moves it by one.
	 */
	private int _currTopIndex = 0;
	/**
	 * Index of the last row that fits when the rows overflow the table, or -1 when all rows fit,
	 * which makes scroll down do nothing.
	 */
	private int _currBotIndex = -1;
	/**
	 * Set while a scroll rebuild runs, so a scroll click that arrives during it is ignored.
	 */
	private boolean _scrollInProgress = false;
	private boolean _scrollRevDisplay = false;
	/**
	 * True once the scroll button state has been laid out; renderHeaders clears it so the next
	 * setHasScroll places the buttons again at the new header height, even if the flag is
	 * unchanged.
	 */
	private boolean _scrollRendered = false;
	
	/**
	 * TableColumn objects in display order; _headerList holds their Label objects at the same
	 * indexes.
	 */
	private Vector _columnList = null;
	private Vector _headerList = null;
	/**
	 * One Button[] per visible row, index 0 being the row at _currTopIndex.
	 */
	private Vector _itemList = null;
	/**
	 * String[] per stored row, every row including those scrolled out of view.
	 */
	private Vector _itemValueList = null;
	/**
	 * Running x used while one row is laid out; _lastItemYPos is the y where the next row will go.
	 */
	private int _lastItemXPos = 0;
	private int _lastItemYPos = 0;
	/**
	 * This is an absolute index into _itemValueList, not an index into the visible rows.
	 */
	private int _selRowIndex = -1;  // -1 reflects no selection
	private int _selColIndex = -1;  // -1 reflects no selection
	/**
	 * Only one listener is held; setSelectionListener replaces any earlier one.
	 */
	private TableSelListener _selListener = null;
	
	//-------------------------------------------------------------------- 
	//  Constructors 
	//-------------------------------------------------------------------- 
	public Table(Window parent, int x, int y, int width, int height)
	{
		super(parent, x, y, width, height);
	
		_columnList = new Vector();
		_headerList = new Vector();
		_itemList = new Vector();
		_itemValueList = new Vector();
	
		// Make some assumptions
		_dataHeight = 30;
	
		_lastItemXPos = 0;
		_lastItemYPos = 0;
		_itemMarginHorz = 1;
		_itemMarginVert = 0;
		_itemGap = 3;
		_hasHeader = true;

		_headerFont = Font.F12;
		_itemFont = Font.F12;
		
		_dataWidth = _width; // will be adjusted for scrollbar

		// _upIcon and _dnIcon are not declared in this class; an icon already held is kept.
		// Loading tries a relative path, then an absolute resource path, then a built-in icon,
		// each failure falling through to the next.
		if (_upIcon == null)
		{
			try
			{
				_upIcon = new ImageIcon("../images/upscroll.bmp");
			}
			catch (Exception ex)
			{
				try
				{
					_upIcon = new ImageIcon("/jp/co/velralio/dsdk/apps/images/upscroll.bmp");
				}
				catch (Exception ex1)
				{
					System.out.println("Exception occurred while handling image file: upscroll.bmp" + ex1.getMessage());
					_upIcon = new ImageIcon(ImageIcon.Builtin.C002ELSI);
				}
			}
		} // if (upIcon ...
	
		if (_dnIcon == null)
		{
			try
			{
				_dnIcon = new ImageIcon("../images/dnscroll.bmp");
			}
			catch (Exception ex)
			{
				try
				{
					_dnIcon = new ImageIcon("/jp/co/velralio/dsdk/apps/images/dnscroll.bmp");
				}
				catch (Exception ex1)
				{
					System.out.println("Exception occurred while handling image file: dnscroll.bmp" + ex1.getMessage());
					_dnIcon = new ImageIcon(ImageIcon.Builtin.C002ELSI);
				}
			}
		} // if (dnIcon ...
	
	} // Table()
	
	//-------------------------------------------------------------------- 
	//  Boolean Attribute Get/Set Methods [Not Exported]
	//-------------------------------------------------------------------- 
	public boolean getHasBorder()
	{
		return _hasBorder;
	}   
	
	public void setHasBorder(boolean value)
	{
		_hasBorder = value;
	}
	
	public boolean getHasHeader()
	{
		return _hasHeader;
	}   
	
	public void setHasHeader(boolean value)
	{
		// Returning on an unchanged value avoids an extra reload.
		if (_hasHeader == value)
			return;
	
		_hasHeader = value;
		_headersRendered = false; // column header labels may continue to exist
		// _activeReloads is not declared here; when it is true each layout setter redraws at once
		// through reload, otherwise the change shows at the next render.
		if ( _activeReloads )
			reload();
	}
	
	public boolean getHasScroll()
	{
		return _hasScroll;
	}  
	
	public static int getStdScrollWidth()
	{
		return _StdScrollWidth;
	}  
	
	// For now this just takes a 'reasonable' guess at the vertical scrollbar
	// dimensions necessary to scroll through a table.
	public void setHasScroll(boolean value)
	{
		if (_scrollRendered && _hasScroll == value) // first condition ensures that the scroll state is rendered the first time even if unchanged
			return;
	
		_hasScroll = value;
	
		// Headers come first because the up button is placed at _headerYPos and both button
		// heights are derived from it.
		if (_headersRendered == false)
			renderHeaders();
	
		// Both branches set _dataWidth to the width minus _StdScrollWidth, so the column area is
		// the same whether or not the buttons are shown.
		if (_hasScroll == false)
		{
			_dataWidth = _width - _StdScrollWidth;
	
			// The buttons are hidden, taken out of the window and dropped, so a later
			// setHasScroll(true) builds new ones.
			if (_upScrollBtn != null & _dnScrollBtn != null)
			{
				_upScrollBtn.setIcon(null);
				_upScrollBtn.setVisible(false);
				_upScrollBtn.repaint();
				_dnScrollBtn.setIcon(null);
				_dnScrollBtn.setVisible(false);
				_dnScrollBtn.repaint();
				_outerWindow.remove(_upScrollBtn);
				_outerWindow.remove(_dnScrollBtn);
				_upScrollBtn = null;
				_dnScrollBtn = null;
			}
	
		} 
		else 
		{
			_dataWidth = _width - _StdScrollWidth;
			// The height below the headers is split between the two buttons. Example: height 200
			// and header 20 give 90 each, the up button at y 20 and the down button at y 110, both
			// at x = width - 20.
			int scrollHeight = (_height - _headerYPos) / 2;

			// Old buttons lose their listener and leave the window before the new pair is made, so
			// only one pair stays in the window.
			if (_upScrollBtn != null && _dnScrollBtn != null)
			{
				_upScrollBtn.removeActionListener(this);
				_dnScrollBtn.removeActionListener(this);
				_outerWindow.remove(_upScrollBtn);
				_outerWindow.remove(_dnScrollBtn);
			}
			_upScrollBtn = new Button();
			
			_upScrollBtn.setSize(_StdScrollWidth, scrollHeight);
			_upScrollBtn.setIcon(_upIcon);
			_upScrollBtn.setLocation(_dataWidth, _headerYPos);
			_upScrollBtn.setName(_CN_Button_ScrollUp);
			
			_dnScrollBtn = new Button();
			
			_dnScrollBtn.setIcon(_dnIcon);
			_dnScrollBtn.setBounds(_dataWidth, _height - scrollHeight, _StdScrollWidth, scrollHeight);
			_dnScrollBtn.setName(_CN_Button_ScrollDn);
	
			_upScrollBtn.addActionListener(this);
			_dnScrollBtn.addActionListener(this);
	
			// Inverse styling is applied only when the buttons are created, so setScrollRevDisplay
			// shows at the next rebuild of the buttons.
			if (_scrollRevDisplay)
			{
				_upScrollBtn.setAttributeType(AttributeType.INVERSE);
				_dnScrollBtn.setAttributeType(AttributeType.INVERSE);
			} // if (scrollRevDisplay ...
			
			_upScrollBtn.setVisible(true);
			_dnScrollBtn.setVisible(true);
			_upScrollBtn.repaint();
			_dnScrollBtn.repaint();
			_outerWindow.add(_upScrollBtn);
			_outerWindow.add(_dnScrollBtn);
		} // if (hasScroll ...
	
		_scrollRendered = true;
	}  
	
	public boolean getScrollRevDisplay()
	{
		return _scrollRevDisplay;
	}   
	
	public void setScrollRevDisplay(boolean value)
	{
		_scrollRevDisplay = value;
	}
	
	public boolean getHasSelection()
	{
		return _hasSelection;
	}  
	
	public void setHasSelection(boolean value)
	{
		// With this false, a cell click still records the clicked cell in _selRowIndex and
		// _selColIndex, but no row is highlighted and the listener is not called.
		_hasSelection = value;
	}
	
	public int getSelectionMode()
	{
		return _selectionMode;
	}  
	
	public void setSelectionMode(int value)
	{
		_selectionMode = value;
	}
	
	//-------------------------------------------------------------------------------------
	// Set/Get methods work only on header and items NOT on any tableButtons like scroll up/down
	public int getItemMarginHorizontal()
	{
		return _itemMarginHorz;
	}  
	
	public void setItemMarginHorizontal(int value)
	{   
		// reload redraws the rows, whose x positions add this margin before each cell.
		_itemMarginHorz = value;
		if ( _activeReloads )
			reload();
	}
	//-------------------------------------------------------------------------------------
	
	//-------------------------------------------------------------------------------------
	// Set/Get methods work only on header and items NOT on any tableButtons like scroll up/down
	public int getItemMarginVertical()
	{
		return _itemMarginVert;
	}  
	
	public void setItemMarginVertical(int value)
	{   
		// This margin is added both above each row button and after each row when the next y is
		// worked out.
		_itemMarginVert = value;
		if ( _activeReloads )
			reload();
	}
	//-------------------------------------------------------------------------------------
	
	//-------------------------------------------------------------------- 
	//  Column Widths Get/Set [Exported]
	//-------------------------------------------------------------------- 
	public int getColumnWidth(int colIndex)
	{
	    // An index out of range gives -1 rather than throwing.
	    if (colIndex < 0 || colIndex >= _columnList.size())
	        return -1;
	    return ((TableColumn) _columnList.elementAt(colIndex))._width;
	}  
	
	public void setColumnWidth(int colIndex, int newWidth) throws InvalidTableColumnException
	{   
		TableColumn tableCol = null;
	
		if (colIndex < 0 || colIndex >= _columnList.size())
			throw new InvalidTableColumnException(this, "Invalid Column Index.");
	
		tableCol = (TableColumn) _columnList.elementAt(colIndex);
		// The old width is kept so that an overflow further along can be undone.
		int oldWidth = tableCol._width;
		tableCol._width = newWidth;
	
		// Update the cumulative offset
		TableColumn prevTableCol = null;
		// The resized column's offset is taken from its predecessor. Example: a previous column at
		// offset 1 with width 50 and margin 1 gives 52; the first column starts at the margin.
		if (_columnList.size() > 0 && colIndex > 0)
			prevTableCol = (TableColumn) _columnList.elementAt(colIndex - 1);
	
		if (prevTableCol != null)
			tableCol._cumOffset = prevTableCol._cumOffset + prevTableCol._width + _itemMarginHorz;
		else
			tableCol._cumOffset = _itemMarginHorz;
	
		// Only the resized column is checked here; the columns after it are checked once they have
		// been shifted.
		if (tableCol._cumOffset + tableCol._width > _dataWidth)
			throw new InvalidTableColumnException(this, "Column width exceeds total available table width. Check for margins and gaps also.");
	
		TableColumn nxtTableCol = null;
		// Each following column is moved to sit just after its predecessor; after the loop
		// nxtTableCol is the last column, or null when the resized column is the last.
		for (int ci = (colIndex + 1); ci < _columnList.size(); ci++)
		{
			prevTableCol = (TableColumn) _columnList.elementAt(ci - 1);
			nxtTableCol = (TableColumn) _columnList.elementAt(ci);
			nxtTableCol._cumOffset = prevTableCol._cumOffset + prevTableCol._width + _itemMarginHorz;
		}
	
		// The last column cannot exceed the data width, otherwise the changed column is restored
		if (nxtTableCol != null && nxtTableCol._cumOffset + nxtTableCol._width > _dataWidth)
		{
			// On failure the resized column is restored to its old width and the following
			// columns are shifted back.
			tableCol._width = oldWidth;
			// Each following column is moved back by the width change; the exception leaves
			// _headersRendered as it was and no reload runs.
			for (int ci = (colIndex + 1); ci < _columnList.size(); ci++)
				((TableColumn) _columnList.elementAt(ci))._cumOffset -= (newWidth - oldWidth);
			throw new InvalidTableColumnException(this, "Column width exceeds total available table width. Check for margins and gaps also.");
		} // if (nxtTableCol ...
	
		_headersRendered = false; // column header labels may continue to exist
	
		if ( _activeReloads )
			reload();
	}   // End public void setColumnWidth(int colIndex, int newWidth)
	
	//-------------------------------------------------------------------- 
	//  Item Height Get/Set [Exported]
	//   colIndex not used.
	//-------------------------------------------------------------------- 
	public int getItemHeight()
	{
		return _dataHeight;
	}    
	
	public void setItemHeight(int colIndex, int newHeight)
	{
		_dataHeight = newHeight; // colIndex not used
		if ( _activeReloads )
			reload();
	}
	
	//-------------------------------------------------------------------- 
	// Font Get/Set Methods [Exported]
	//-------------------------------------------------------------------- 
	public Font getHeaderFont()
	{
		return _headerFont;
	}  
	
	public void setHeaderFont(Font value)
	{     
		_headerFont = value;
		_headersRendered = false; // column header labels may continue to exist
		if ( _activeReloads )
			reload();
	}
	
	public Font getItemFont()
	{
		return _itemFont;
	}  
	
	public void setItemFont(Font value)
	{
		// addItemValue uses this font's height to size every row, so changing it changes the row
		// height.
		_itemFont = value;
		if ( _activeReloads )
			reload();
	}	
	
	//-------------------------------------------------------------------- 
	//  Column Header Get/Set 
	//    a) The Element of Hidden Assumption is: 'render()' would always 
	//       be called before a 'ListItem' is added. 
	//    b) The list Index is used for both the '_headerList' & 
	//       '_columnList'. Therefore header label assumes the same 
	//       co-ordinates that any of the Item buttons would so. 
	//-------------------------------------------------------------------- 
	public String getColumnHeader(int colIndex)
	{
	    // An index out of range gives null.
	    if (colIndex < 0 || colIndex >= _columnList.size())
	        return null;
	    return ((TableColumn) _columnList.elementAt(colIndex))._headerValue;
	} 

	/**
	 * Builds the header label for one column, replacing any label at that index, and stores the
	 * text in the column so that renderHeaders can build it again later; false only for an index
	 * out of range.
	 */
	public boolean setColumnHeader(int colIndex, String newHeader)
	{   
		Label headerLabel = null;
		Label newLabel = null;
		TableColumn tableCol = null;
	
		if (!(colIndex >= 0 && colIndex < _columnList.size()))
			return false;
	
		tableCol = (TableColumn) _columnList.elementAt(colIndex);
		tableCol._headerValue = newHeader;
	
		// A missing label means the new one is appended at the end, which keeps labels and columns
		// at the same index only when headers are set in column order, as renderHeaders does.
		if (colIndex >= 0 && colIndex < _headerList.size())
			headerLabel = (Label) _headerList.elementAt(colIndex);
	
		if (headerLabel != null)
		{
			_outerWindow.remove(headerLabel);
			_headerList.removeElementAt(colIndex);
		} // if (headerLabel ...
	
		// place at the 0th-row
		if (_headerFont != null)
		{
			// The header font is set only when it is non-null; otherwise the label keeps its own
			// default font.
			newLabel = new Label(new Text(newHeader));
			newLabel.setFont(_headerFont);
			newLabel.setHorizontalAlignment(HorizontalAlignment.CENTER);
		}  
		else 
		{
			newLabel = new Label(new Text(newHeader));
			newLabel.setHorizontalAlignment(HorizontalAlignment.CENTER);
		}
	
		// Here we assume that getFontHeight never returns 0 for any Table
		_headerYPos = getFontHeight(_headerFont);
	
		// Each call sets _headerYPos to the header font height, so the label is as tall as the
		// header row and sits at the column's cumulative x offset.
		newLabel.setSize(tableCol._width, _headerYPos);
		newLabel.setLocation(tableCol._cumOffset, 0);
		newLabel.setAttributeType(AttributeType.INVERSE);
	
		// a new header is appended, a replaced one keeps its position
		if (headerLabel == null)
			_headerList.add(newLabel);
		else  
			_headerList.insertElementAt(newLabel, colIndex);
		_outerWindow.add(newLabel);
		return true;
	}    // End public boolean setColumnHeader(int colIndex, String newHeader)
	
	//-------------------------------------------------------------------- 
	// Render Headers 
	//-------------------------------------------------------------------- 
	public void renderHeaders()
	{
		// The flag is set at the end, so repeated calls do nothing until a change clears it.
		if (_headersRendered)
			return;
	
		// With headers off, every label is hidden, removed and forgotten, and rows start at y 0.
		if (_hasHeader == false)
		{
			Label headerLabel = null;
			for (int colIndex = 0; colIndex < _headerList.size(); colIndex++)
			{
				headerLabel = (Label) _headerList.elementAt(colIndex);
				headerLabel.setVisible(false);
				headerLabel.repaint();
				_outerWindow.remove(headerLabel);
				headerLabel = null;
			} // for (int colIndex ...
	
			_headerList.clear();
			_headerYPos = 0;
			_lastItemYPos = 0;
			// Cleared so that the next setHasScroll moves the scroll buttons to match the changed
			// header height.
			_scrollRendered = false;
		}  
		else 
		{
			TableColumn tableCol = null;
			for (int colIndex = 0; colIndex < _columnList.size(); colIndex++)
			{
				tableCol = (TableColumn) _columnList.elementAt(colIndex);
				// setColumnHeader replaces an existing label in place, so this rebuilds every
				// header from the stored texts.
				setColumnHeader(colIndex, tableCol._headerValue);
			} // for (int colIndex ...
	
			// The first row goes directly under the header row.
			_lastItemYPos = _headerYPos;
			_scrollRendered = false;
		}
		_headersRendered = true;
	}    // End public void renderHeaders()
	
	//-------------------------------------------------------------------------------------
	// Add Selection Listener
	//-------------------------------------------------------------------------------------
	public void setSelectionListener(TableSelListener selListener)
	{
		_selListener = selListener;
	}

	//-------------------------------------------------------------------------------------
	// Remove Selection Listener
	//-------------------------------------------------------------------------------------
	public void removeSelectionListener()
	{
		_selListener = null;
	}
	
	//-------------------------------------------------------------------- 
	// Columns Adjustments 
	//-------------------------------------------------------------------- 
	public int getNumColumns()
	{
		return _columnList.size();
	}
	
	/**
	 * Appends after the last column at offset lastOffset + lastWidth + margin. Example: margin 1
	 * and a last column at 1 with width 60 give 62; a new width of 40 then needs _dataWidth of at
	 * least 102.
	 */
	public void addColumn(TableColumn newColumn) throws InvalidTableColumnException
	{
		TableColumn lastCol = null;
		if (_columnList.size() > 0)
		{
			try 
			{
				// lastElement throws NoSuchElementException only on an empty Vector, and the size
				// check above already rules that out.
				lastCol = (TableColumn) _columnList.lastElement();
			} 
			catch (NoSuchElementException ex)
			{
	
			} 
		} 
	
		if (lastCol != null)
		{
			newColumn._cumOffset = lastCol._cumOffset + lastCol._width + _itemMarginHorz;
		}  
		else 
		{
			newColumn._cumOffset = _itemMarginHorz;
		}
	
		if (newColumn._cumOffset + newColumn._width > _dataWidth)
		{
			throw new InvalidTableColumnException(this, "Column width exceeds total available table width. Check for margins and gaps also.");
		} 
	
		// No reload happens here; the headers are only marked for rebuilding, and the new column
		// shows at the next render or reload.
		_columnList.add(newColumn);
		_headersRendered = false; // column header labels for new columns do not exist
	}  
	
	//-------------------------------------------------------------------- 
	// Columns Adjustments 
	//-------------------------------------------------------------------- 
	public void addColumnAt(int colIndex, TableColumn newColumn) throws InvalidTableColumnException
	{
		// colIndex may equal the column count, which appends.
		TableColumn prevCol = null;
		TableColumn nextCol = null;
	
		if (!(colIndex >= 0 && colIndex <= _columnList.size()))
			throw new InvalidTableColumnException(this, "Invalid Column Index.");
	
		// The new column takes the place of the column now at colIndex, right after the column
		// before it.
		if (_columnList.size() > 0 && colIndex > 0)
			prevCol = (TableColumn) _columnList.elementAt(colIndex - 1);
	
		if (prevCol != null)
			newColumn._cumOffset = prevCol._cumOffset + prevCol._width + _itemMarginHorz;
		else
			newColumn._cumOffset = _itemMarginHorz;
	
		// The new column is checked alone before insertion, so a failure here leaves the list
		// untouched.
		if (newColumn._cumOffset + newColumn._width > _dataWidth)
			throw new InvalidTableColumnException(this, "Column width exceeds total available table width. Check for margins and gaps also.");
	
		_columnList.insertElementAt(newColumn, colIndex);
		// Each column after the insertion is moved right to follow its predecessor.
		for (int ci = colIndex + 1; ci < _columnList.size(); ci++)
		{
			prevCol = (TableColumn) _columnList.elementAt(ci - 1);
			nextCol = (TableColumn) _columnList.elementAt(ci);
			nextCol._cumOffset = prevCol._cumOffset + prevCol._width + _itemMarginHorz;
		} 
	
		// The last column cannot exceed the data width, otherwise the inserted column is removed
		if (nextCol != null && nextCol._cumOffset + nextCol._width > _dataWidth)
		{
			// On overflow the inserted column is taken out again and the columns after it are
			// shifted back.
			_columnList.removeElementAt(colIndex);
			// After the inserted column is taken out, each column from colIndex on is moved back
			// by the inserted width plus the margin.
			for (int ci = colIndex; ci < _columnList.size(); ci++)
				((TableColumn) _columnList.elementAt(ci))._cumOffset -= (newColumn._width + _itemMarginHorz);
			throw new InvalidTableColumnException(this, "Column width exceeds total available table width. Check for margins and gaps also.");
		} 
	
		_headersRendered = false; // column header labels of a shifted column do not exist
	}  
	
	public void removeColumnAt(int colIndex) throws InvalidTableColumnException
	{
		if (!(colIndex >= 0 && colIndex <= _columnList.size() - 1))
			throw new InvalidTableColumnException(this, "Invalid Column Index.");
	
		// A header label is removed only when one exists for that column.
		if (colIndex < _headerList.size())
		{
			_outerWindow.remove((Label) _headerList.elementAt(colIndex));
			_headerList.removeElementAt(colIndex);
		}
	
		// The last column has no followers, so no offsets need moving.
		if (colIndex == (_columnList.size() - 1)) 
		{
			_columnList.removeElementAt(colIndex);
			_headersRendered = false;
			return;
		} 
	
		TableColumn nextCol = null;
	
		TableColumn currCol = (TableColumn) _columnList.elementAt(colIndex);
	
		// Every later column moves left by the removed width plus the margin. Example: removing a
		// 40-wide column with margin 1 moves each later column 41 pixels left.
		for (int ci = colIndex; ci < _columnList.size() - 1; ci++)
		{
			nextCol = (TableColumn) _columnList.elementAt(ci + 1);
			nextCol._cumOffset -= (currCol._width + _itemMarginHorz);
		} 
	
		_columnList.removeElementAt(colIndex);
		_headersRendered = false;
	} 
	
	public TableColumn getColumnAt(int colIndex)
	{
		if (colIndex >= 0 && colIndex < _columnList.size())
			return (TableColumn) _columnList.elementAt(colIndex);
		else
			return null;
	}  
	
	//-------------------------------------------------------------------- 
	//  Item Value Methods 
	//-------------------------------------------------------------------- 
	public boolean addItemValue(String[] itemValues)
	{
		// The public form also stores a copy of the values; the private form with false only
		// draws.
		return addItemValue(itemValues, true);
	}
	
	/**
	 * Draws one row of buttons at _lastItemYPos and then moves _lastItemYPos down; reload paths
	 * pass false because their values are already stored. Afterwards it sets the scroll buttons
	 * and _currBotIndex from the stored row count.
	 */
	private boolean addItemValue(String[] itemValues, boolean addItemValue)
	{
		// The row must have exactly one value per column, so a table with no columns rejects every
		// row.
		if (itemValues.length <= 0 || itemValues.length != _columnList.size())
		{
			System.out.println("Table::addItemValue(), Incompatible Value List length");
			return false;
		} 
	
		Button[] tableButtons = null;
		TableColumn tableCol = null;
		int rowHeight = -1;
		String itemValue = null;
	
		tableButtons = new Button[_columnList.size()];
	
		// Each row starts its x layout again from the left edge.
		_lastItemXPos = 0;
	
		for (int colIndex = 0; colIndex < itemValues.length; colIndex++)
		{
			itemValue = itemValues[colIndex];
			// A null cell ends the call with false before the row is put into _itemList or
			// _itemValueList.
			if (itemValue == null) 
			{
				System.out.println("Table::addItemValue(), Attempt to add Null Value");
				return false;
			} 
	
			tableCol = (TableColumn) _columnList.elementAt(colIndex);
	
			if (_itemFont != null) 
			{
				tableButtons[colIndex] = new Button(new Text(itemValue));
				tableButtons[colIndex].setFont(_itemFont);
				tableButtons[colIndex].setShape(Button.Shape.NOCNR);
				// The width comes from the column; the height set here is replaced just below.
				tableButtons[colIndex].setSize(tableCol._width, tableButtons[colIndex].getHeight());
	
			} 
			else 
			{
				tableButtons[colIndex] = new Button(new Text(itemValue));
				tableButtons[colIndex].setShape(Button.Shape.NOCNR);
				tableButtons[colIndex].setSize(tableCol._width, tableButtons[colIndex].getHeight());
			}
	
			// Row height is the item font height plus twice _itemGap. Example: font height 12 and
			// gap 3 give 18.
			tableButtons[colIndex].setSize(tableButtons[colIndex].getWidth(), getFontHeight(_itemFont) + 2 * _itemGap);
			// Each button is placed at the running total, under its header, and the x position is
			// then advanced by its width.
			tableButtons[colIndex].setLocation(_lastItemXPos + _itemMarginHorz, _lastItemYPos + _itemMarginVert);
			_lastItemXPos = _lastItemXPos + tableButtons[colIndex].getWidth() + _itemMarginHorz;
			tableButtons[colIndex].setAttributeType(AttributeType.NONE);
			tableButtons[colIndex].setName(_CN_Button_TableItem);
			// Every cell reports its clicks to this table, which tells cells apart from scroll
			// buttons by name.
			tableButtons[colIndex].addActionListener(this);
			_outerWindow.add(tableButtons[colIndex]);
			tableButtons[colIndex].setVisible(true);
	
			rowHeight = tableButtons[colIndex].getHeight(); // This will be same for all the items in the row
		} // for (int colIndex ...
	
		_itemList.add(tableButtons);
		tableButtons = null;
	
		// The next row starts below this one plus the vertical margin. Example: header 14, row 18
		// and margin 0 put the second row at 32.
		int lastItemYPos = _lastItemYPos + rowHeight + _itemMarginVert;
		_lastItemYPos = lastItemYPos;
	
		// Cloning the array means later changes the caller makes to it do not alter the stored
		// row.
		if (addItemValue)
			_itemValueList.add(itemValues.clone());
	
		// Determine if a scroll bar is needed and set the hasScroll variable to true.
		// If the height needed for all items exceeds the table's height.
		if ((_headerYPos + _itemValueList.size() * (rowHeight + _itemMarginVert)) > _height)
			setHasScroll(true);
		else 
			setHasScroll(false);
	
		// Determine if the list of item values exceeds the current top-index + available space.
		// And thus set a threshold for the currBotIndex.
		double availRows = (double) (_height - _headerYPos) / ((double) (rowHeight + _itemMarginVert));
	
		// A fractional part of 0.75 or more counts as another complete row.
		double fractValue = availRows - (double) ((int) availRows);
		// The scroll check just above uses the count of all stored rows, and reload paths add
		// nothing to that count. Available rows round up when their fraction is at least 0.75.
		// Example: height 100, header 14 and row 18 give 86 / 18 = 4.78, a fraction of 0.78, so 5
		// rows.
		int rowIncr = 0;
		
		if (fractValue >= (double) 0.75)
			rowIncr = (int) availRows + 1;
		else 
			rowIncr = (int) availRows;
		
		// When every stored row fits, the bottom index is -1; otherwise it is top + rowIncr - 1.
		// Example: top 2 and 5 rows give 6.
		if (_itemValueList.size() <= rowIncr) 
		{
			_currBotIndex = -1;
		} 
		else 
		{
			_currBotIndex = _currTopIndex + (rowIncr - 1);
		}
	
		// reset the currently selected index if it has just been populated
		if ((_selRowIndex != -1) && (_selListener != null) && (_hasSelection == true))
		{
			// Because reload and scrolling also call addItemValue, any redraw clears an existing
			// selection and reports it with -1 indexes when selection and a listener are both set.
			_selListener.selectionOccured(false, -1, -1, this, null, null);
			System.out.println("---Current DeSelected Row Index Value is: " + -1);
			System.out.println("---Current DeSelected Column Index Value is: " + -1);
			_selRowIndex = -1;
		}
	
		return true;
	
	} // End  private boolean addItemValue(String[] _itemValues, boolean addItemValue)
	
	/**
	 * Rows are added in order and the loop stops at the first rejected row; rows added before it
	 * stay in the table.
	 */
	public boolean addItemValues(String[][] itemValues)
	{
		for (int itemIndex = 0; itemIndex < itemValues.length; itemIndex++)
		{
			if (!addItemValue(itemValues[itemIndex], true)) 
			{
				return false;
			}
		} 
		return true;
	}   
	
	/**
	 * Same as the public form but starts at startIndex.
	 */
	private boolean addItemValues(String[][] itemValues, int startIndex)
	{
		for (int itemIndex = startIndex; itemIndex < itemValues.length; itemIndex++)
		{
			if (!addItemValue(itemValues[itemIndex], true)) 
			{
				return false;
			}
		} 
		return true;
	}  
	
	public boolean addItemValues(Vector itemValues)
	{
		for (int listIndex = 0; listIndex < itemValues.size(); listIndex++)
		{
			if (!addItemValue((String[]) itemValues.elementAt(listIndex), true))
			{
				return false;
			}  
		} 
		return true;
	}   
	
	private boolean addItemValues(Vector itemValues, int startIndex)
	{
		for (int listIndex = startIndex; listIndex < itemValues.size(); listIndex++)
		{
			if (!addItemValue((String[]) itemValues.elementAt(listIndex), true))
			{
				return false;
			}  
		} 
		return true;
	}   
	
	/**
	 * Redraws stored rows without storing them again; the startIndex form begins at the first
	 * visible row after a scroll.
	 */
	private boolean reloadItemValues(Vector itemValues)
	{
		for (int listIndex = 0; listIndex < itemValues.size(); listIndex++)
		{
			if (!addItemValue((String[]) itemValues.elementAt(listIndex), false))
			{
				return false;
			}   
		} 
		return true;
	}   
	
	private boolean reloadItemValues(Vector itemValues, int startIndex)
	{
		for (int listIndex = startIndex; listIndex < itemValues.size(); listIndex++) 
		{
			if (!addItemValue((String[]) itemValues.elementAt(listIndex), false))
			{
				return false;
			}  
		} 
		return true;
	}  
	
	/**
	 * Returns the stored array itself, so a change to it changes the table's data.
	 */
	public String[] getItemValueAt(int itemIndex)
	{
		if (itemIndex < 0 || itemIndex >= _itemValueList.size())
			return null;
	
		return (String[])_itemValueList.elementAt(itemIndex);
	}   
	
	// These methods below are to Return the Selected Cell(s) or Rows(s)...
	public boolean getHasValidSelection()
	{
	
		if (_selRowIndex == -1)
			return false;
		else
			return true;
	} 
	
	
	public String[] getSelectedRowValue()
	{
	
		if (_selRowIndex == -1)
			return null;
		else
			return (String[]) (((String[]) _itemValueList.elementAt(_selRowIndex)).clone());
	}
	
	
	public String getSelectedCellValue()
	{
	
		if ((_selRowIndex == -1) || (_selColIndex == -1))
		{
			return null;
		}
		else
		{
			String[] selectedStringArray = null;
			String selectedString = null;
			
			selectedStringArray = (String[]) _itemValueList.elementAt(_selRowIndex);
			// The cell string is copied into a new String before it is returned.
			selectedString = new String(selectedStringArray[_selColIndex]);
			return selectedString;
		}
	}
	
	
	public String[][] getSelectedItemValues()
	{
		String[][] pppSValues = null;
	
		return pppSValues;
	}  
	
	//-------------------------------------------------------------------- 
	//  Clear methods 
	//-------------------------------------------------------------------- 
	private void clearItemValues()
	{
		// Only the values are dropped; clearItems removes the buttons.
		_itemValueList.clear();
	}   
	
	private void clearItems()
	{
		Button[] listButtons = null;
		for (int listIndex = 0; listIndex < _itemList.size(); listIndex++)
		{
			listButtons = (Button[]) _itemList.elementAt(listIndex);
			for (int i = 0; i < listButtons.length; i++)
			{
				// Each button stops reporting to this table before it leaves the window.
				listButtons[i].removeActionListener(this);
				_outerWindow.remove(listButtons[i]);
				listButtons[i] = null;
			} 
		} 
	
		_itemList.clear();
	
		// The next row drawn starts directly under the headers.
		_lastItemYPos = _headerYPos;
	} 
	
	public void clearAll()
	{
		clearItemValues();
		clearItems();
	
		// Scrolling goes back to the first row; the scroll buttons and selection indexes are not
		// changed here.
		_currTopIndex = 0;
		_currBotIndex = -1;
	} 
	
	//-------------------------------------------------------------------- 
	//  Insert/Delete methods 
	//-------------------------------------------------------------------- 
	public boolean insertItemValueAt(String[] value, int index)
	{
		// The index must name an existing row, and the new row goes in before it; the array is
		// stored without being copied.
		if (index < 0 || index >= _itemValueList.size())
			return false;
	
		_itemValueList.insertElementAt(value, index);
	
		if ( _activeReloads )
			reload();
	
		return true;
	}  
	
	public boolean removeItemValueAt(int index)
	{
		if (index < 0 || index >= _itemValueList.size())
			return false;
	
		// The rows after the removed one move up by one index; the selection indexes are not
		// adjusted here.
		_itemValueList.removeElementAt(index);
	
		if ( _activeReloads )
			reload();
	
		return true;
	}  
	
	//-------------------------------------------------------------------- 
	//  Item list access
	//-------------------------------------------------------------------- 
	public int getItemCount()
	{
		return _itemValueList.size();
	}  
	
	public Vector getItemList()
	{
		// This is the live Vector, so changes made through it change the table's rows without a
		// redraw.
		return _itemValueList;
	}   
	
	//-------------------------------------------------------------------- 
	//  Supporting methods 
	//-------------------------------------------------------------------- 
	public boolean checkItemExists(String[] chkItemValues, boolean matchCase)
	{
		// A row matches only when every column is equal, with or without case; the search stops at
		// the first match.
		boolean itemExists = false;
	
		// A value array of the wrong length never matches.
		if (chkItemValues.length <= 0 || chkItemValues.length != _columnList.size())
			return false;
	
		String listValues[] = null;
		for (int listIndex = 0; listIndex < _itemValueList.size(); listIndex++)
		{
			listValues = (String[]) _itemValueList.elementAt(listIndex);
	
			for (int colIndex = 0; colIndex < listValues.length; colIndex++)
			{
				if (matchCase)
				{
					if (chkItemValues[colIndex].equals(listValues[colIndex]) == true)
						itemExists = true;
					else
					{
						itemExists = false;
						// The first differing column ends the compare for this row.
						break;
					}
	
				}  
				else 
				{
					if (chkItemValues[colIndex].equalsIgnoreCase(listValues[colIndex]) == true)
						itemExists = true;
					else
					{
						itemExists = false;
						break;
					}
				} // if (matchCase ...
	
			} // for (int colIndex ...
	
			if (itemExists) 
			{
				return true;
			}
		} // for (int listIndex ...
	
		return false;
	}   
	
	private void reload()
	{
		int lastItemNum = -1;
	
		lastItemNum = _itemList.size();
	
		// The visible buttons are removed first, so the redraw starts at _headerYPos.
		clearItems();
	
		if (_headersRendered == false)
			renderHeaders();
	
		// At the top position every stored row is drawn from the first one.
		if (_currTopIndex == 0) 
		{
			reloadItemValues(_itemValueList);
		}  
		else 
		{
			// Estimates the full list height from the item font; if it fits in the table all rows
			// are shown from the first one and _currTopIndex is reset.
			int itemYPos = _headerYPos + _itemValueList.size() * (getFontHeight(_itemFont) + 2 * _itemGap + _itemMarginVert);
			// The full list height is estimated from the item font. Example: header 14, 10 rows,
			// font 12, gap 3 and margin 0 give 14 + 10 * 18 = 194, which fits a height of 200, so
			// scrolling goes back to the top.
			if (itemYPos < _height)
				_currTopIndex = 0;
	
			if (itemYPos < _height) 
			{
				reloadItemValues(_itemValueList);
			} 
			else 
			{
				reloadItemValues(_itemValueList, _currTopIndex);
			} 
		} 
	}    // End private void reload()
	
	//-------------------------------------------------------------------- 
	//  Publics: render, destroy 
	//-------------------------------------------------------------------- 
	protected void render()
	{
		System.out.println("---Rendering List Items---");
	
		if (_headersRendered == false)
			renderHeaders();
	
		// The window is made visible before the rows are drawn into it.
		_outerWindow.setVisible(true);
	
		reload();
	}   
	
	public void destroy()
	{
	
	}
	
	//-------------------------------------------------------------------- 
	//  Scrolling and selection support 
	//-------------------------------------------------------------------- 
	public void actionPerformed(ActionEvent actionEvent) 
	{
		// Scroll and cell buttons all land here and are told apart by their names.
		Component actionComp = (Component) actionEvent.getSource();
		String buttonName = actionComp.getName();
	
		if (buttonName.equalsIgnoreCase(_CN_Button_ScrollUp)) // _upScrollBtn
		{
			// ignore while a scroll is already in progress
			if (_scrollInProgress)
				return;
	
			// The flag is cleared on every exit path, so later clicks are not blocked.
			_scrollInProgress = true;
	
			// if currTopIndex = 0..do nothing
			if (_currTopIndex == 0)
			{
				_scrollInProgress = false;
				return;
			}
	
			// The table moves up one row and redraws from there; addItemValue sets _currBotIndex
			// again during the redraw.
			int tempIndex = _currTopIndex - 1;
	
			clearItems();
	
			_currTopIndex = tempIndex;
	
			reloadItemValues(_itemValueList, tempIndex);
	
			_scrollInProgress = false;
		} 
		else if (buttonName.equalsIgnoreCase(_CN_Button_ScrollDn)) // _dnScrollBtn
		{ 
			// ignore while a scroll is already in progress
			if (_scrollInProgress)
				return;
	
			_scrollInProgress = true;
	
			// if currBotIndex != -1 and currBotIndex < itemValueList.size() -1..scroll else do nothing
			if (_currBotIndex == -1 || _currBotIndex >= (_itemValueList.size() - 1))
			{
				_scrollInProgress = false;
				return;
			}
	
			// The table moves down one row only while rows remain below _currBotIndex.
			int tempIndex = _currTopIndex + 1;
	
			clearItems();
	
			_currTopIndex = tempIndex;
	
			reloadItemValues(_itemValueList, tempIndex);
	
			_scrollInProgress = false;
		} 
		else if (buttonName.equalsIgnoreCase(_CN_Button_TableItem)) // item button
		{
			Button tempListButton = null;
			boolean deselectFlag = false;
			boolean matchFound = false;
			tempListButton = (Button) actionComp;
			// findItemIndex fills in the absolute row and column of the clicked button.
			TableItemIndex tableItemIndex = new TableItemIndex();
			matchFound = findItemIndex(tempListButton, tableItemIndex);
			Button[] listButtons = null;
			Button intrListButton = null;
	
			if ((matchFound) && (_hasSelection == true))
			{
				// The old row's highlight is removed only when it is not above the first visible
				// row; _itemList indexes count from _currTopIndex.
				if ((_selRowIndex != -1) && ((_selRowIndex - _currTopIndex) >= 0))
				{
					listButtons = (Button[]) _itemList.elementAt(_selRowIndex - _currTopIndex);
					
					for (int i = 0; i < listButtons.length; i++)
					{
						intrListButton = listButtons[i];
						intrListButton.setAttributeType(AttributeType.NONE);
						intrListButton.repaint();
					}
				}
	
				// A click on a different row highlights it; a click on the selected row sets
				// deselectFlag instead. Example: with top 3, a click in visible row 1 selects row
				// 4, found at _itemList index 1.
				if (_selRowIndex != tableItemIndex._rowIndex)
				{
					listButtons = (Button[]) _itemList.elementAt(tableItemIndex._rowIndex - _currTopIndex);
					
					for (int i = 0; i < listButtons.length; i++)
					{
						intrListButton = listButtons[i];
						intrListButton.setAttributeType(AttributeType.INVERSE);
						intrListButton.repaint();
					}
				}
				else 
				{
					deselectFlag = true;
				}
			} 
	
			// A deselect clears both indexes; otherwise the clicked cell is recorded, even when
			// selection is off.
			if (deselectFlag)
			{
				_selRowIndex = -1;
				_selColIndex = -1;
			}  
			else 
			{
				_selRowIndex = tableItemIndex._rowIndex;
				_selColIndex = tableItemIndex._colIndex;
			}
	
			// A selection sends the cell and row values; a deselect or unmatched click sends the
			// clicked indexes with null values.
			if ((_selListener != null) && (_hasSelection == true))
			{
				if ((matchFound) && (deselectFlag == false))
				{
					_selListener.selectionOccured(true, _selRowIndex, _selColIndex, this, getSelectedCellValue(), getSelectedRowValue());
					System.out.println("---Current Selected Row Index Value is: " + _selRowIndex);
					System.out.println("---Current Selected Column Index Value is: " + _selColIndex);
				}
				else
				{
					_selListener.selectionOccured(false, tableItemIndex._rowIndex, tableItemIndex._colIndex, this, null, null);
					System.out.println("---Current DeSelected Row Index Value is: " + tableItemIndex._rowIndex);
					System.out.println("---Current DeSelected Column Index Value is: " + tableItemIndex._colIndex);
				}
			}
		}
	} // End public void actionPerformed(ActionEvent actionEvent)
	
	
	/**
	 * Finds a button by identity among the visible rows and turns its visible position into an
	 * absolute row; false leaves the indexes at -1.
	 */
	private boolean findItemIndex(Button findButton, TableItemIndex tableItemIndex)
	{
		Button tempArrayButton = null;
		Button[] tempArray = null;
	
		for (int i = 0; i < _itemList.size(); i++)
		{
			tempArray = (Button[]) _itemList.elementAt(i);
			for (int j = 0; j < tempArray.length; j++)
			{
				tempArrayButton = tempArray[j];
				if (tempArrayButton == findButton)
				{
					tableItemIndex._rowIndex = _currTopIndex + i;
					tableItemIndex._colIndex = j;
					return true;
				}
			}
	
		} // Outer for loop 
	
		return false;
	}
	
	
	//-------------------------------------------------------------------------------------
	//--- Class Table: TableColumn 
	//-------------------------------------------------------------------------------------
	public static class TableColumn
	{
		/**
		 * Holds the header text, the width and the left x offset; Table's column methods set the
		 * offset, not this constructor.
		 */
		private String _headerValue = null;
		private int _width = 0;
		private int _cumOffset = 0;
		private int _a_width = 0;
		private int _a_cumOffset = 0;
	
		/**
		 * The offset stays 0 until the column is added to a Table.
		 */
		public TableColumn(String headerStr, int width)
		{
			_headerValue = headerStr;
			_width	   = width;
		}
	} 
	
	//-------------------------------------------------------------------------------------
	//--- Class Table: TableSelListener 
	//-------------------------------------------------------------------------------------
	public interface TableSelListener
	{
		/**
		 * isSelected is false for a deselect; the row index is absolute in the stored rows, and
		 * the values are null when isSelected is false.
		 */
		public void selectionOccured(boolean isSelected, int selectedRowIndex, int selectedColIndex, Object source, String selectedCellValue, String selectedRowsValue[]);
	} 
	
	/**
	 * Extends Throwable rather than Exception, so a catch of Exception does not catch it and
	 * callers must name it or Throwable.
	 */
	public static class InvalidTableColumnException extends Throwable
	{
	    private final Table owner;
		private String _reasonMessage = null;
	
		// Constructors
		public InvalidTableColumnException(Table owner, String message)
		{
			super(message);
	        this.owner   = owner;
			_reasonMessage = message;
		}
	}

} // End Class Table
