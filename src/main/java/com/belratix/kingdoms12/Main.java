/*
 * Supplies the game-specific values that the inherited base activity asks for through overridden
 * getters: host, client version, layout and view ids, background drawables, tab bar buttons and
 * push sender id. Options-menu picks are mapped to server page paths and passed to the inherited
 * loadPage, whose boolean result is returned as the handled flag. The splash intent and the sound
 * lookup both build a package name from the inherited packageNumber, so the two resolve in the
 * same package.
 */
package com.belratix.kingdoms12;

import android.content.Intent;
import android.view.MenuItem;

import com.belratix.base.Storm8MainActivity;

public class Main extends Storm8MainActivity {
	static final String APP_NAME = "Kingdoms Live";
    public static final String CLIENT_VERSION = "a1.56";
    public static final String HOST_PREFIX = "kl.game.example";
    public static final String QA_HOST_PREFIX = "qa.kl.game.example";
    public static final String PF_SECRET = "YOUR_PF_SECRET";
	
    /**
     * Fixed when compiled; setting it to true makes getHostPrefix return the QA host instead of
     * the live one.
     */
    private static final boolean IS_QA = false;
    
	@Override
	public String getAppName() {
		return APP_NAME;
	}

    @Override
    public boolean isQA() {
        return IS_QA;
    }

    @Override
    public String getHostPrefix() {
        // Goes through isQA rather than reading IS_QA directly, so a subclass that overrides isQA
        // also switches the host.
        return isQA() ? QA_HOST_PREFIX : HOST_PREFIX;
    }

    @Override
    public String getClientVersion() {
        return CLIENT_VERSION;
    }

    @Override
    public String getPfSecret() {
        return PF_SECRET;
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays false for any item id not listed, so an unknown menu item is reported as not
		// handled.
		boolean success = false;
		switch (item.getItemId()) {
		case R.id.home:
			success = loadPage("/home.php");
			break;
		case R.id.missions:
			success = loadPage("/missions.php");
			break;
		case R.id.battle:
			success = loadPage("/fight.php");
			break;
		case R.id.equipment:
			success = loadPage("/equipment.php");
			break;
		// Investment is reachable from the menu only; getTabButtons has no entry for it.
		case R.id.investment:
			success = loadPage("/investment.php");
			break;
		case R.id.recruit:
			success = loadPage("/group.php");
			break;
		}
		return success;
	}

	@Override
	public int getMainLayout() {
		return R.layout.main;
	}

	@Override
	public int getContentId() {
		return R.id.content;
	}

	@Override
	public int getWebViewId() {
		return R.id.webview;
	}

	@Override
	public int getMenuId() {
		return R.menu.menu;
	}

	@Override
	public int getBankBg() {
		return R.drawable.bg_bank;
	}

	@Override
	public int getDefaultBg() {
		return R.drawable.bg_default;
	}

	@Override
	public int getEquipmentBg() {
		return R.drawable.bg_equipment;
	}

	@Override
	public int getFightBg() {
		return R.drawable.bg_attack;
	}

	@Override
	public int getHospitalBg() {
		return R.drawable.bg_hospital;
	}

	@Override
	public int getMissionsBg() {
		return R.drawable.bg_missions;
	}

    /**
     * Shared with getSoundResource: a nonzero packageNumber is appended to the base package
     * name, so 12 gives "com.belratix.kingdoms12.SPLASH"; zero gives "com.belratix.kingdoms.SPLASH".
     */
    @Override
    public Intent getSplashIntent() {
        String packageName = "com.belratix.kingdoms";
        if (packageNumber != 0) {
            packageName += packageNumber;            
        }
        return new Intent(packageName + ".SPLASH");    
    }
    
    @Override
    public int getSoundResource(String sound){
        String packageName = "com.belratix.kingdoms";
        if ( packageNumber != 0 ){
            packageName += packageNumber;
        }
        // getIdentifier finds the raw resource by name in the computed package and returns 0 when
        // none matches; for example "tap" with packageNumber 12 is looked up as raw/tap in
        // com.belratix.kingdoms12.
        return getApplicationContext().getResources().getIdentifier(sound,"raw",packageName);
    }
    
    @Override
    public int getTabBarId() {
        return R.id.tab_bar;
    }

    @Override
    public int getTabButtonLayout() {
        return R.layout.tab_button;
    }

    @Override
    public int getTabButtonBgId() {
        return R.id.button_bg;
    }

    @Override
    public int getTabButtonImageId() {
        return R.id.button_image;
    }
    
    @Override
    public int getTabButtonLabelId() {
        return R.id.button_label;
    }

    @Override
    public TabButtonInfo[] getTabButtons() {
        // Builds a new array on each call; each entry pairs a tab drawable with its label and the
        // page path it loads, the same paths the options menu uses.
        return new TabButtonInfo[] {
                new TabButtonInfo(R.drawable.tab_button_home, "Home", "/home.php"),
                new TabButtonInfo(R.drawable.tab_button_missions, "Quests", "/missions.php"),
                new TabButtonInfo(R.drawable.tab_button_attack, "Battle", "/fight.php"),
                new TabButtonInfo(R.drawable.tab_button_equipment, "Armory", "/equipment.php"),
                new TabButtonInfo(R.drawable.tab_button_recruit, "Recruit", "/group.php"),
        };
    }
    
    @Override
    public String getC2DMSenderId() {
        // Reuses the receiver's constant so the id reported here always matches the sender the
        // receiver was built with.
        return C2DMReceiver.C2DM_SENDER;
    }

    @Override
    public String getAdMobId() {
        return "";
    }
}
