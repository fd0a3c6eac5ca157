/*
 * Base for widgets drawn inside a host window. The constructor creates a child window of the host,
 * positions and sizes it with the given values and gives it a single-edge look. Subclasses supply
 * render, which setVisible(true) calls to build their content, and destroy, while
 * setVisible(false) only hides the child window. The font helpers map known fonts to fixed pixel
 * sizes for layout.
 */
package jp.co.velralio.dsdk.apps.widgets;

import jp.co.velralio.dsdk.panel.Font;
import jp.co.velralio.dsdk.panel.ImageIcon;
import jp.co.velralio.dsdk.panel.Window;

public abstract class Widget
{
    protected Window _containerWindow = null;
    protected Window _outerWindow = null;
    /**
     * Each of these stays -1 when the constructor was given -1 for that value.
     */
    protected int _xPos = -1;
    protected int _yPos = -1;
    protected int _width = -1;
    protected int _height = -1;

    protected boolean _activeReloads = true;

    protected static ImageIcon _upIcon = null;
    protected static ImageIcon _dnIcon = null;

    public Widget(Window iWnd, int xPos, int yPos, int width, int height)
    {
        _containerWindow = iWnd;

        if(_outerWindow == null && _containerWindow != null)
        {
            _outerWindow = new Window(_containerWindow);
        }

        // A -1 argument keeps the child window's current value for that coordinate or dimension.
        // Each setLocation or setSize call changes one value and carries the other over.
        if(xPos != -1)
        {
            _outerWindow.setLocation(xPos, _outerWindow.getY());
            _xPos = xPos;
        }

        if(yPos != -1)
        {
            _outerWindow.setLocation(_outerWindow.getX(), yPos);
            _yPos = yPos;
        }

        if(width != -1)
        {
            _outerWindow.setSize(width, _outerWindow.getHeight());
            _width = width;
        }

        if(height != -1)
        {
            _outerWindow.setSize(_outerWindow.getWidth(), height);
            _height = height;
        }

        if(_outerWindow != null)
        {
            _outerWindow.setAppearance(Window.Appearance.SIN_EDGE);
        }
    }

    public void setActiveReloads(boolean activeReloads)
    {
        _activeReloads = activeReloads;
    }

    protected int getFontHeight(Font targetFont)
    {
        // Fixed line heights in pixels for each font. Any font not listed falls back to 13, the
        // same height as the 12-point group.
        if(    (targetFont == Font.F12)
            || (targetFont == Font.HC12)
            || (targetFont == Font.HCL12)
            || (targetFont == Font.HCSL12)
            || (targetFont == Font.ALNUM12)     )
        {
            return 13;
        }
        else if (targetFont == Font.HB18)
        {
            return 19;
        }
        else if (   (targetFont == Font.F16)
                 || (targetFont == Font.ALNUM16)    )
        {
            return 17;
        }
        else if (targetFont == Font.NUM20)
        {
            return 21;
        }
        else if (targetFont == Font.NUM9)
        {
            return 10;
        }
        else
        {
            return 13;
        }
    }

    protected int getFontWidth(Font targetFont)
    {
        // Character widths in pixels: 12-point fonts are 6 wide and unlisted fonts fall back to 8,
        // so 20 characters in F12 take 120 pixels.
        if (   (targetFont == Font.F12)
            || (targetFont == Font.HC12)
            || (targetFont == Font.HCL12)
            || (targetFont == Font.HCSL12)
            || (targetFont == Font.ALNUM12)  )
        {
            return 6;
        }
        else if (targetFont == Font.HB18)
        {
            return 19;
        }
        else if (   (targetFont == Font.F16)
                 || (targetFont == Font.ALNUM16) )
        {
            return 17;
        }
        else if (targetFont == Font.NUM20)
        {
            return 21;
        }
        else if (targetFont == Font.NUM9)
        {
            return 10;
        }
        else
        {
            return 8;
        }
    }

    protected abstract void render();

    /**
     * Showing always re-renders, so any state changed since the last render gets drawn; hiding
     * never renders.
     */
    public void setVisible(boolean visible)
    {
        if(visible == true)
        {
            render();
        }
        else
        {
            hide();
        }
    }

    public void refresh()
    {
        _outerWindow.repaint();
    }

    protected void hide()
    {
        _outerWindow.setVisible(false);
    }

    public abstract void destroy();
}
