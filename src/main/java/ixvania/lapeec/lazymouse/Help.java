/*
 * Shows a help screen built on a horizontal pager and keeps a row of seven tab indicators in step
 * with the page being shown. Each tab has an "on" image and an "off" image. onCreate inflates the
 * layout, registers the switch listener on the pager, then looks up the fourteen tab images into
 * fields. On each switch, the listener reads those fields and leaves exactly one "on" image
 * visible, the one for the new screen, with every other tab showing its "off" image.
 */
package ixvania.lapeec.lazymouse;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioGroup;

public class Help extends Activity { 

	/**
	 * The pager from the help layout; its screen-switch events are the only thing in this class
	 * that changes the tab images.
	 */
	private HorizontalPager mPager;
	private RadioGroup mRadioGroup;	
	
	  @Override 
      public void onCreate(Bundle savedInstanceState) { 
                super.onCreate(savedInstanceState);
                setContentView(R.layout.help); 
                
                // The listener is a field created when the activity is constructed, so it already
                // exists here; it only dereferences the tab fields when a switch event arrives.
                mPager = (HorizontalPager) findViewById(R.id.horizontal_pager);
                mPager.setOnScreenSwitchListener(onScreenSwitchListener);
                
                // The lookups pair an "on" and an "off" image for each tab. The visibility of the
                // two is swapped rather than changing a drawable, and INVISIBLE keeps each image's
                // layout space, so the tab row does not shift when the selection moves.
                tab1on 		= (ImageView)findViewById(R.id.tab1on); 
                tab1off 	= (ImageView)findViewById(R.id.tab1off); 
                tab2on 		= (ImageView)findViewById(R.id.tab2on); 
                tab2off 	= (ImageView)findViewById(R.id.tab2off); 
                tab3on 		= (ImageView)findViewById(R.id.tab3on); 
                tab3off 	= (ImageView)findViewById(R.id.tab3off); 
                tab4on 		= (ImageView)findViewById(R.id.tab4on); 
                tab4off 	= (ImageView)findViewById(R.id.tab4off); 
                tab5on 		= (ImageView)findViewById(R.id.tab5on); 
                tab5off 	= (ImageView)findViewById(R.id.tab5off); 
                tab6on 		= (ImageView)findViewById(R.id.tab6on); 
                tab6off 	= (ImageView)findViewById(R.id.tab6off); 
                tab7on 		= (ImageView)findViewById(R.id.tab7on); 
                tab7off 	= (ImageView)findViewById(R.id.tab7off); 
                
                
      } 

	  
	  /**
	   * These fields are package-private and assigned only in onCreate, so they stay null until
	   * the layout has been inflated and looked up.
	   */
	  ImageView tab1on,tab1off;	  
	  ImageView tab2on,tab2off;
	  ImageView tab3on,tab3off;
	  ImageView tab4on,tab4off;
	  ImageView tab5on,tab5off;
	  ImageView tab6on,tab6off;
	  ImageView tab7on,tab7off;
	  
	  /**
	   * Maps a zero-based pager screen index to tab number index + 1, so screen 0 lights tab1 and
	   * screen 6 lights tab7.
	   */
	  private final HorizontalPager.OnScreenSwitchListener onScreenSwitchListener = new HorizontalPager.OnScreenSwitchListener() {
		  @Override
		  public void onScreenSwitched(final int screen) {
		  
			  // Each case sets all fourteen images rather than only the old and new tab, so the
			  // result does not depend on which screen came before. For example, jumping straight
			  // from screen 0 to screen 5 still hides tab1on, because case 5 sets it INVISIBLE. An
			  // index outside 0 to 6 matches no case and leaves the images as they were.
			  switch(screen){
			  // Screen 0: tab1 shows "on", and the other six tabs show "off".
			  case 0:
				  tab1on.setVisibility(ImageView.VISIBLE); 
				  tab1off.setVisibility(ImageView.INVISIBLE); 
				  tab2on.setVisibility(ImageView.INVISIBLE); 
				  tab2off.setVisibility(ImageView.VISIBLE); 
				  tab3on.setVisibility(ImageView.INVISIBLE); 
				  tab3off.setVisibility(ImageView.VISIBLE); 
				  tab4on.setVisibility(ImageView.INVISIBLE); 
				  tab4off.setVisibility(ImageView.VISIBLE); 
				  tab5on.setVisibility(ImageView.INVISIBLE); 
				  tab5off.setVisibility(ImageView.VISIBLE); 
				  tab6on.setVisibility(ImageView.INVISIBLE); 
				  tab6off.setVisibility(ImageView.VISIBLE); 
				  tab7on.setVisibility(ImageView.INVISIBLE); 
				  tab7off.setVisibility(ImageView.VISIBLE); 
			  	break;
			  // Screen 1: only tab2 is "on". The order of the calls within a case does not matter,
			  // since each view is set exactly once.
			  case 1:
				  tab2on.setVisibility(ImageView.VISIBLE); 
				  tab2off.setVisibility(ImageView.INVISIBLE); 
				  tab1on.setVisibility(ImageView.INVISIBLE); 
				  tab1off.setVisibility(ImageView.VISIBLE); 
				  tab3on.setVisibility(ImageView.INVISIBLE); 
				  tab3off.setVisibility(ImageView.VISIBLE); 
				  tab4on.setVisibility(ImageView.INVISIBLE); 
				  tab4off.setVisibility(ImageView.VISIBLE); 
				  tab5on.setVisibility(ImageView.INVISIBLE); 
				  tab5off.setVisibility(ImageView.VISIBLE); 
				  tab6on.setVisibility(ImageView.INVISIBLE); 
				  tab6off.setVisibility(ImageView.VISIBLE); 
				  tab7on.setVisibility(ImageView.INVISIBLE); 
				  tab7off.setVisibility(ImageView.VISIBLE);
			  break;
			  case 2:
				  tab3on.setVisibility(ImageView.VISIBLE); 
				  tab3off.setVisibility(ImageView.INVISIBLE); 
				  tab2on.setVisibility(ImageView.INVISIBLE); 
				  tab2off.setVisibility(ImageView.VISIBLE); 
				  tab1on.setVisibility(ImageView.INVISIBLE); 
				  tab1off.setVisibility(ImageView.VISIBLE); 
				  tab4on.setVisibility(ImageView.INVISIBLE); 
				  tab4off.setVisibility(ImageView.VISIBLE); 
				  tab5on.setVisibility(ImageView.INVISIBLE); 
				  tab5off.setVisibility(ImageView.VISIBLE); 
				  tab6on.setVisibility(ImageView.INVISIBLE); 
				  tab6off.setVisibility(ImageView.VISIBLE); 
				  tab7on.setVisibility(ImageView.INVISIBLE); 
				  tab7off.setVisibility(ImageView.VISIBLE); 
			  break;
			  case 3:
				  tab4on.setVisibility(ImageView.VISIBLE); 
				  tab4off.setVisibility(ImageView.INVISIBLE); 
				  tab2on.setVisibility(ImageView.INVISIBLE); 
				  tab2off.setVisibility(ImageView.VISIBLE); 
				  tab3on.setVisibility(ImageView.INVISIBLE); 
				  tab3off.setVisibility(ImageView.VISIBLE); 
				  tab1on.setVisibility(ImageView.INVISIBLE); 
				  tab1off.setVisibility(ImageView.VISIBLE); 
				  tab5on.setVisibility(ImageView.INVISIBLE); 
				  tab5off.setVisibility(ImageView.VISIBLE); 
				  tab6on.setVisibility(ImageView.INVISIBLE); 
				  tab6off.setVisibility(ImageView.VISIBLE); 
				  tab7on.setVisibility(ImageView.INVISIBLE); 
				  tab7off.setVisibility(ImageView.VISIBLE); 
			  break;
			  case 4:
				  tab5on.setVisibility(ImageView.VISIBLE); 
				  tab5off.setVisibility(ImageView.INVISIBLE); 
				  tab2on.setVisibility(ImageView.INVISIBLE); 
				  tab2off.setVisibility(ImageView.VISIBLE); 
				  tab3on.setVisibility(ImageView.INVISIBLE); 
				  tab3off.setVisibility(ImageView.VISIBLE); 
				  tab4on.setVisibility(ImageView.INVISIBLE); 
				  tab4off.setVisibility(ImageView.VISIBLE); 
				  tab1on.setVisibility(ImageView.INVISIBLE); 
				  tab1off.setVisibility(ImageView.VISIBLE); 
				  tab6on.setVisibility(ImageView.INVISIBLE); 
				  tab6off.setVisibility(ImageView.VISIBLE); 
				  tab7on.setVisibility(ImageView.INVISIBLE); 
				  tab7off.setVisibility(ImageView.VISIBLE); 
			  break;
			  case 5:
				  tab6on.setVisibility(ImageView.VISIBLE); 
				  tab6off.setVisibility(ImageView.INVISIBLE); 
				  tab2on.setVisibility(ImageView.INVISIBLE); 
				  tab2off.setVisibility(ImageView.VISIBLE); 
				  tab3on.setVisibility(ImageView.INVISIBLE); 
				  tab3off.setVisibility(ImageView.VISIBLE); 
				  tab4on.setVisibility(ImageView.INVISIBLE); 
				  tab4off.setVisibility(ImageView.VISIBLE); 
				  tab5on.setVisibility(ImageView.INVISIBLE); 
				  tab5off.setVisibility(ImageView.VISIBLE); 
				  tab1on.setVisibility(ImageView.INVISIBLE); 
				  tab1off.setVisibility(ImageView.VISIBLE); 
				  tab7on.setVisibility(ImageView.INVISIBLE); 
				  tab7off.setVisibility(ImageView.VISIBLE); 
			  break;
			  // Screen 6, the last page: tab7 is "on" and tabs 1 to 6 are "off".
			  case 6:
				  tab7on.setVisibility(ImageView.VISIBLE); 
				  tab7off.setVisibility(ImageView.INVISIBLE); 
				  tab2on.setVisibility(ImageView.INVISIBLE); 
				  tab2off.setVisibility(ImageView.VISIBLE); 
				  tab3on.setVisibility(ImageView.INVISIBLE); 
				  tab3off.setVisibility(ImageView.VISIBLE); 
				  tab4on.setVisibility(ImageView.INVISIBLE); 
				  tab4off.setVisibility(ImageView.VISIBLE); 
				  tab5on.setVisibility(ImageView.INVISIBLE); 
				  tab5off.setVisibility(ImageView.VISIBLE); 
				  tab6on.setVisibility(ImageView.INVISIBLE); 
				  tab6off.setVisibility(ImageView.VISIBLE); 
				  tab1on.setVisibility(ImageView.INVISIBLE); 
				  tab1off.setVisibility(ImageView.VISIBLE); 
			  
			  break;
			  }
		}
	  };
}
