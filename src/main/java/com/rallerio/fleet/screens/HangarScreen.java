/*
 * Runs the hangar menu as four stacked stages. The base stage holds the player header, the ship
 * and wingman arrows, the shop buttons and a bonus or score list. Over it sit a sliding panel
 * stage, a dimmed purchase-dialog stage and a message-banner stage. show() must run first: it
 * builds all four stages and makes this object the input processor, which then forwards each touch
 * to only the topmost visible layer. The show* methods rebuild the panel stage, and the visibility
 * flags decide what render draws. Each frame render also polls shared flags in Assets (refresh,
 * pending message, start request, level-up) and, once a start is accepted, saves and switches to
 * GameScreen.
 */
package com.rallerio.fleet.screens;

import com.platform.bridge.Dialogs;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.rallerio.fleet.FleetGame;
import com.rallerio.fleet.actor.BonusBanner;
import com.rallerio.fleet.actor.ItemActor;
import com.rallerio.fleet.actor.LevelDialog;
import com.rallerio.fleet.actor.PowerBuyButton;
import com.rallerio.fleet.actor.SlotButton;
import com.rallerio.fleet.actor.TextBanner;
import com.rallerio.fleet.actor.AnimatedCard;
import com.rallerio.fleet.actor.UpgradeCard;
import com.rallerio.fleet.assets.Assets;
import com.rallerio.fleet.assets.SaveManager;

/**
 * Acts as both the Screen and its own InputProcessor, so stage actors receive input only through
 * the touch methods forwarding to them.
 */
public final class HangarScreen implements InputProcessor, Screen {
    /**
     * True while the panel stage is acted, drawn and given touches; showPanel sets it and
     * hidePanel clears it.
     */
    boolean panelVisible;
    /**
     * True while the dialog stage is drawn and takes touches ahead of the panel; showDialog sets
     * it and hideDialog clears it.
     */
    boolean dialogVisible;
    /**
     * Selects what rebuildLists shows: 0 lists bonus banners, 1 lists local scores, and any other
     * value leaves the list empty.
     */
    public int tabIndex = 0;
    Stage mainStage;
    private Stage messageStage;
    Stage panelStage;
    private Stage dialogStage;
    private Table listTable;
    private Table settingsTable;
    ItemActor actionItem;
    ScrollPane scrollPane;
    /**
     * Chooses the catalogue updateSkipButtons reads: true means planeLevels and modeUnlockCosts,
     * false means weaponLevels and weaponUnlockCosts.
     */
    boolean modeFlag;
    int modeIndex;
    private ScrollPane optionsScroll;
    ImageButton leftButton;
    public int itemIndex = 0;
    ImageButton rightButton;
    /**
     * Card index the current list page starts at, reset each time the ship or wingman list opens.
     */
    public int selectedIndex = 0;
    public int pendingState = 0;
    ImageButton selectButton;
    ImageButton upgradeButton;
    private boolean messageVisible;
    /**
     * Seconds left before the message banner hides itself; render counts it down and a second tap
     * can zero it early.
     */
    float messageTimer;
    /**
     * Set when a banner appears so the touch already in progress does not dismiss it; it also
     * holds back the game start in render until cleared.
     */
    boolean messageJustShown;
    /**
     * Created on the first level-up and then restarted on later ones instead of being added again.
     */
    LevelDialog sparkleEffect;
    public int counter = 0;
    /**
     * Built lazily by whichever of showPanel or showDialog runs first, then shared by both.
     */
    NinePatch backgroundPatch;
    /**
     * Accumulated seconds that pick the animation frames in drawHud.
     */
    float animTime;
    float slideOffset;
    int panelType;
    boolean unlocked;
    boolean panelReady;
    public String pendingText = "";
    public String statusText = "";
    CheckBox musicCheckBox;
    CheckBox soundCheckBox;
    private Image soundIcon;
    private Image musicIcon;
    private Image titleImage;
    /**
     * The two tab buttons, created once by the first rebuildLists call.
     */
    private SlotButton[] slots;
    public FleetGame game;
    
    public HangarScreen(FleetGame game) {
        this.game = game;
        this.pendingState = 0;
        this.selectedIndex = Assets.selectedShip;
        // Cleared on entry so render does not act on a start request still flagged in Assets.
        Assets.waitingForStart = false;
        Assets.playMusic(0);
    }
    
    /**
     * Opens a panel whose bottom edge is at y: clears the panel stage, adds a PanelActor, and adds
     * a close button unless panelType is 13. Callers add their own actors after this call, because
     * the clear at its start would remove anything added earlier.
     */
    public void showPanel(final int y, final int width, final int height, final int panelType) {
        Assets.playSound(3);
        this.panelVisible = true;
        this.panelStage.clear();
        this.slideOffset = 0.0f;
        this.panelStage.getSpriteBatch().setColor(1.0f, 1.0f, 1.0f, 0.0f);
        // The stage root jumps one screen height down at once, then eases back to 0 over 0.2 s
        // with an elastic overshoot, so the panel bounces up into view.
        this.panelStage.addAction(Actions.sequence(Actions.moveTo(0.0f, (float)(-Assets.screenHeight), 0.0f), Actions.moveTo(0.0f, 0.0f, 0.2f, Interpolation.elasticOut)));
        if (this.backgroundPatch == null) {
            this.backgroundPatch = new NinePatch(Assets.menuRegions[0], 132, 132, 64, 64);
        }
        final PanelActor actor = new PanelActor(this, y, width, height, panelType);
        this.panelStage.addActor(actor);
        if (panelType != 13) {
            final ImageButton imageButton = new ImageButton(new TextureRegionDrawable(Assets.panelRegions[6]), new TextureRegionDrawable(Assets.panelRegions[7]));
            // The close button sits in the panel's top-right corner: x = width - 80, y = bottom +
            // height - 50. For showWingmanList(180, W, 400), that puts it at (W - 80, 530).
            imageButton.setPosition((float)(width - 80), (float)(y + height - 50));
            imageButton.addListener(new ClosePanelListener(this));
            this.panelStage.addActor(imageButton);
        }
    }
    
    // Draws the player header: avatar, lives, coins, name and the selected ship with its wingmen.
    static void drawHud(final HangarScreen screen, final SpriteBatch batch) {
        // Adds this call's frame delta, so animation time advances only while the header is being
        // drawn.
        screen.animTime += Gdx.graphics.getDeltaTime();
        batch.draw(Assets.hudRegions[4], 7.0f, Assets.screenHeight - 80);
        batch.draw(Assets.avatarRegion(Assets.avatarIdA), 10.0f, Assets.screenHeight - 77, 67.0f, 67.0f);
        Assets.font.setColor(Color.WHITE);
        // Five life slots. With lives = 2, slots 0 and 1 show only the base icon, slot 2 gets a
        // partial overlay from the refill timer, and slots 3 and 4 get the full overlay region
        // drawn over them.
        for (int i = 0; i < 5; ++i) {
            batch.draw(Assets.hudRegions[7], i * 20 + 80, Assets.screenHeight - 42);
            if (i > Assets.lives) {
                batch.draw(Assets.hudRegions[1], i * 20 + 80, Assets.screenHeight - 42);
            }
            if (i == Assets.lives) {
                // the next life fills up over five minutes
                screen.game.lifeTimerRegion = new TextureRegion(Assets.hudRegions[1]);
                // Overlay height shrinks linearly with time since lifeTimerStart. For 150000 ms
                // elapsed: 30 - 30 * 150000 / 300000 = 15 pixel rows still covered. A start time
                // in the future gives a value above 30, which the clamp caps.
                int visibleHeight = 30 - (int)(30L * (System.currentTimeMillis() - screen.game.lifeTimerStart) / 300000L);
                if (visibleHeight > 30) {
                    visibleHeight = 30;
                }
                // Keeps only the bottom visibleHeight rows of the region, so the drawn overlay
                // stays anchored at the slot's lower edge.
                screen.game.lifeTimerRegion.setRegion(screen.game.lifeTimerRegion, 0, screen.game.lifeTimerRegion.getRegionHeight() - visibleHeight, screen.game.lifeTimerRegion.getRegionWidth(), visibleHeight);
                batch.draw(screen.game.lifeTimerRegion, i * 20 + 80, Assets.screenHeight - 42);
            }
        }
        // Only five slots exist, so extra lives print as a count: lives = 7 shows "+2".
        if (Assets.lives > 5) {
            Assets.font.drawMultiLine(batch, "+" + (Assets.lives - 5), 185.0f, Assets.screenHeight - 20, 0.0f, BitmapFont.HAlignment.LEFT);
        }
        Assets.font.drawMultiLine(batch, "" + Assets.coins, 430.0f, Assets.screenHeight - 20, 0.0f, BitmapFont.HAlignment.RIGHT);
        Assets.font.setColor(0.25490198f, 0.8039216f, 1.0f, 1.0f);
        Assets.font.drawMultiLine(batch, Assets.playerName, 143.0f, Assets.screenHeight - 56, 0.0f, BitmapFont.HAlignment.CENTER);
        // Centres the ship horizontally using the width of frame 0, while the drawn frame follows
        // animTime.
        batch.draw(Assets.bodyAnims[Assets.selectedShip].getKeyFrame(screen.animTime), Assets.screenWidth / 2 - Assets.bodyAnims[Assets.selectedShip].getKeyFrame(0.0f).getRegionWidth() / 2, 160.0f);
        // A negative selectedCannon skips the wingmen. Otherwise two copies flank the ship: one
        // ends 100 px left of centre, the other starts 100 px right of it.
        if (Assets.selectedCannon >= 0) {
            batch.draw(Assets.rearAnims[Assets.selectedCannon].getKeyFrame(screen.animTime), Assets.screenWidth / 2 - 100 - Assets.rearAnims[Assets.selectedCannon].getKeyFrame(screen.animTime).getRegionWidth(), 180.0f);
            batch.draw(Assets.rearAnims[Assets.selectedCannon].getKeyFrame(screen.animTime), Assets.screenWidth / 2 + 100, 180.0f);
        }
        Assets.font.drawMultiLine(batch, Assets.planeNames[Assets.selectedShip], Assets.screenWidth / 2, 170.0f, 0.0f, BitmapFont.HAlignment.CENTER);
    }
    
    /**
     * Only clears the flag. The panel's actors stay on its stage until the next showPanel clears
     * them, but render stops drawing them and touches fall through to the main stage.
     */
    static void hidePanel(final HangarScreen screen) {
        screen.panelVisible = false;
    }
    
    /**
     * As with hidePanel, the dialog actors remain until the next showDialog clears the stage; only
     * drawing and touch routing change.
     */
    static void hideDialog(final HangarScreen screen) {
        screen.dialogVisible = false;
    }
    
    /**
     * Refills the list under the tab buttons for the current tabIndex and puts it in a fresh
     * scroll pane. It adds to mainStage, so it must not run before show().
     */
    public final void rebuildLists() {
        if (this.slots == null) {
            this.slots = new SlotButton[2];
            for (int i = 0; i < this.slots.length; ++i) {
                (this.slots[i] = new SlotButton(this, i, Assets.tabRegions[(1 - i) * 2], Assets.tabRegions[(1 - i) * 2 + 1])).setPosition((float)(i * 160 + 70), (float)(Assets.screenHeight - 138));
                this.mainStage.addActor(this.slots[i]);
            }
        }
        // The table is reused across calls and emptied rather than recreated.
        if (this.settingsTable == null) {
            this.settingsTable = new Table(Assets.skin);
        }
        else {
            this.settingsTable.clear();
        }
        switch (this.tabIndex) {
            case 0: {
                for (int j = 0; j < Assets.bonusNames.length; ++j) {
                    this.settingsTable.row();
                    this.settingsTable.add(new BonusBanner(this, j, Assets.bonusNames[j]));
                    this.settingsTable.row();
                }
                break;
            }
            case 1: {
                final Label.LabelStyle scoreStyle = new Label.LabelStyle(Assets.font, Color.WHITE);
                for (int k = 0; k < SaveManager.localScores.length; ++k) {
                    this.settingsTable.row();
                    // Each entry is rank, score and time joined by spaces: the top entry with
                    // score 1200 and time 95 reads "1.  1200    95".
                    this.settingsTable.add(new Label((k + 1) + ".  " + SaveManager.localScores[k] + "    " + SaveManager.localTimes[k], scoreStyle)).left();
                    this.settingsTable.row();
                }
                break;
            }
        }
        this.settingsTable.left();
        this.settingsTable.top();
        this.settingsTable.layout();
        // The old pane is detached first so repeated rebuilds don't stack panes on the main stage.
        if (this.optionsScroll != null) {
            this.optionsScroll.remove();
        }
        (this.optionsScroll = new ScrollPane(this.settingsTable, Assets.skin)).setPosition(25.0f, 350.0f);
        this.optionsScroll.setSize(430.0f, 280.0f);
        this.mainStage.addActor(this.optionsScroll);
    }
    
    /**
     * Replaces the button row at y 340 on the panel. Type 0 shows one centred button wired to
     * StartGameListener; any other type shows two buttons, wired to RandomStartListener and
     * StartListener.
     */
    public final void setPanelType(final int panelType) {
        this.panelType = panelType;
        // Old buttons are removed first so switching types never leaves a stale button with its
        // listener on the panel.
        if (this.leftButton != null) {
            this.leftButton.remove();
        }
        if (this.rightButton != null) {
            this.rightButton.remove();
        }
        if (this.panelType == 0) {
            this.leftButton = new ImageButton(new TextureRegionDrawable(Assets.confirmRegions[12]), new TextureRegionDrawable(Assets.confirmRegions[13]));
            this.leftButton.setPosition((float)(Assets.screenWidth / 2 - Assets.confirmRegions[12].getRegionWidth() / 2), 340.0f);
            this.panelStage.addActor(this.leftButton);
            this.leftButton.addListener(new StartGameListener(this));
        }
        else {
            this.leftButton = new ImageButton(new TextureRegionDrawable(Assets.confirmRegions[8]), new TextureRegionDrawable(Assets.confirmRegions[9]));
            // The left button's right edge sits 50 px left of centre and the right button starts
            // 50 px right of it. With a 480 px screen and a 100 px region, they start at x 90 and
            // x 290.
            this.leftButton.setPosition((float)(Assets.screenWidth / 2 - Assets.confirmRegions[8].getRegionWidth() - 50), 340.0f);
            this.panelStage.addActor(this.leftButton);
            this.leftButton.addListener(new RandomStartListener(this));
            this.rightButton = new ImageButton(new TextureRegionDrawable(Assets.confirmRegions[10]), new TextureRegionDrawable(Assets.confirmRegions[11]));
            this.rightButton.setPosition((float)(Assets.screenWidth / 2 + 50), 340.0f);
            this.panelStage.addActor(this.rightButton);
            this.rightButton.addListener(new StartListener(this));
        }
    }
    
    /**
     * For item modeIndex of the catalogue chosen by modeFlag, puts either its price tag or the
     * upgrade and select pair on the panel.
     */
    public final void updateSkipButtons(final boolean modeFlag, final int modeIndex) {
        // This does nothing until unlocked is set, which only showShipList does here.
        if (this.unlocked) {
            this.modeFlag = modeFlag;
            this.modeIndex = modeIndex;
            // The three actors and their listeners are created once and reused. showPanel's clear
            // detaches them, which is why every call re-adds whichever applies.
            if (this.upgradeButton == null) {
                this.upgradeButton = new ImageButton(new TextureRegionDrawable(Assets.panelRegions[12]), new TextureRegionDrawable(Assets.panelRegions[13]));
                // The upgrade button's right edge lands on screen centre and the select button
                // starts 5 px right of it; the price tag is centred on the same row.
                this.upgradeButton.setPosition((float)(Assets.screenWidth / 2 - Assets.panelRegions[12].getRegionWidth()), 150.0f);
                this.upgradeButton.addListener(new UpgradeListener(this));
                this.selectButton = new ImageButton(new TextureRegionDrawable(Assets.panelRegions[14]), new TextureRegionDrawable(Assets.panelRegions[15]));
                this.selectButton.setPosition((float)(Assets.screenWidth / 2 + 5), 150.0f);
                this.selectButton.addListener(new SelectListener(this));
                (this.actionItem = new ItemActor()).setPosition((float)(Assets.screenWidth / 2 - Assets.priceTagRegions[0].getRegionWidth() / 2), 150.0f);
                this.actionItem.addListener(new UnlockListener(this));
            }
            // All three are detached first, so exactly one state is on the panel: either the price
            // tag or the upgrade/select pair.
            this.upgradeButton.remove();
            this.selectButton.remove();
            this.actionItem.remove();
            // an item that is not owned yet shows its price instead of the upgrade and select buttons
            if ((this.modeFlag && Assets.planeLevels[this.modeIndex] <= 0) || (!this.modeFlag && Assets.weaponLevels[this.modeIndex] <= 0)) {
                this.actionItem.setPrice(this.modeFlag ? Assets.modeUnlockCosts[this.modeIndex] : Assets.weaponUnlockCosts[this.modeIndex]);
                this.panelStage.addActor(this.actionItem);
                return;
            }
            this.panelStage.addActor(this.upgradeButton);
            this.panelStage.addActor(this.selectButton);
        }
    }
    
    /**
     * Opens panel type 9 spanning y 180 to 580 with four UpgradeCards, prev and next buttons, and
     * the price or upgrade row for the selected wingman.
     */
    public final void showWingmanList() {
        this.showPanel(180, Assets.screenWidth, 400, 9);
        if (this.listTable == null) {
            this.listTable = new Table(Assets.skin);
        }
        else {
            this.listTable.clear();
        }
        final PageDisplayActor actor = new PageDisplayActor(this);
        this.panelReady = true;
        this.panelStage.addActor(actor);
        // The page starts at the selected wingman. In showShipList it starts at the selected ship.
        this.selectedIndex = Math.max(Assets.selectedCannon, 0);
        // Cards are added without row(), so all four sit in one horizontal row.
        for (int i = 0; i < 4; ++i) {
            final UpgradeCard upgradeCard = new UpgradeCard(this, i);
            this.listTable.add(upgradeCard);
        }
        this.listTable.left();
        this.listTable.top();
        this.listTable.layout();
        (this.scrollPane = new ScrollPane(this.listTable, Assets.skin)).setPosition(30.0f, 200.0f);
        this.scrollPane.setSize((float)(Assets.screenWidth - 60), 325.0f);
        // The pane ignores touches, so the player cannot drag it.
        this.scrollPane.setTouchable(Touchable.disabled);
        this.panelStage.addActor(this.scrollPane);
        final ImageButton imageButton = new ImageButton(new TextureRegionDrawable(Assets.panelRegions[1]), new TextureRegionDrawable(Assets.panelRegions[2]));
        imageButton.setPosition(20.0f, 350.0f);
        imageButton.addListener(new PrevWingmanListener(this));
        this.panelStage.addActor(imageButton);
        final ImageButton imageButton2 = new ImageButton(new TextureRegionDrawable(Assets.panelRegions[3]), new TextureRegionDrawable(Assets.panelRegions[4]));
        imageButton2.setPosition((float)(Assets.screenWidth - 20 - 38), 350.0f);
        imageButton2.addListener(new NextWingmanListener(this));
        this.panelStage.addActor(imageButton2);
        // false selects the weapon catalogue in updateSkipButtons.
        this.updateSkipButtons(false, this.selectedIndex);
    }
    
    /**
     * Opens a modal purchase dialog for item n. The full-screen dim image is added first so it
     * draws beneath the dialog and covers the menu; the buy button carries n to its listener.
     */
    public final void showDialog(final int n) {
        this.dialogStage.clear();
        this.dialogVisible = true;
        final Image actor = new Image(Assets.dimTexture);
        actor.setPosition(0.0f, 0.0f);
        actor.setSize((float)Assets.screenWidth, (float)Assets.screenHeight);
        this.dialogStage.addActor(actor);
        if (this.backgroundPatch == null) {
            this.backgroundPatch = new NinePatch(Assets.menuRegions[0], 132, 132, 64, 64);
        }
        final PurchaseDialogActor actor2 = new PurchaseDialogActor(this, n);
        this.dialogStage.addActor(actor2);
        final ImageButton imageButton = new ImageButton(new TextureRegionDrawable(Assets.confirmRegions[8]), new TextureRegionDrawable(Assets.confirmRegions[9]));
        imageButton.setPosition((float)(Assets.screenWidth / 2 - Assets.confirmRegions[8].getRegionWidth() - 50), 250.0f);
        this.dialogStage.addActor(imageButton);
        imageButton.addListener(new BuyConfirmListener(this, n));
        final ImageButton imageButton2 = new ImageButton(new TextureRegionDrawable(Assets.confirmRegions[10]), new TextureRegionDrawable(Assets.confirmRegions[11]));
        imageButton2.setPosition((float)(Assets.screenWidth / 2 + 50), 250.0f);
        this.dialogStage.addActor(imageButton2);
        imageButton2.addListener(new DismissListener(this));
    }
    
    /**
     * Opens panel type 2 with five PowerBuyButtons in one row. Unlike the ship and wingman lists,
     * this pane stays touchable and can be dragged, and it has no price or upgrade row.
     */
    public final void showLivesShop() {
        this.showPanel(180, Assets.screenWidth, 400, 2);
        if (this.listTable == null) {
            this.listTable = new Table(Assets.skin);
        }
        else {
            this.listTable.clear();
        }
        for (int i = 0; i < 5; ++i) {
            final PowerBuyButton powerBuyButton = new PowerBuyButton(this, i);
            this.listTable.add(powerBuyButton);
        }
        this.listTable.left();
        this.listTable.top();
        this.listTable.layout();
        (this.scrollPane = new ScrollPane(this.listTable, Assets.skin)).setPosition(30.0f, 215.0f);
        this.scrollPane.setSize((float)(Assets.screenWidth - 60), 325.0f);
        this.panelStage.addActor(this.scrollPane);
    }
    
    /**
     * Mirrors showWingmanList for ships: panel type 10 and four AnimatedCards starting at the
     * selected ship, with the ship catalogue used for the price or upgrade row.
     */
    public final void showShipList() {
        this.showPanel(180, Assets.screenWidth, 400, 10);
        final PageSelectActor actor = new PageSelectActor(this);
        this.panelReady = true;
        this.panelStage.addActor(actor);
        if (this.listTable == null) {
            this.listTable = new Table(Assets.skin);
        }
        else {
            this.listTable.clear();
        }
        this.selectedIndex = Assets.selectedShip;
        for (int i = 0; i < 4; ++i) {
            final AnimatedCard unitCard = new AnimatedCard(this, i);
            this.listTable.add(unitCard);
        }
        this.listTable.left();
        this.listTable.top();
        this.listTable.layout();
        (this.scrollPane = new ScrollPane(this.listTable, Assets.skin)).setPosition(30.0f, 215.0f);
        this.scrollPane.setSize((float)(Assets.screenWidth - 60), 325.0f);
        this.scrollPane.setTouchable(Touchable.disabled);
        this.panelStage.addActor(this.scrollPane);
        final ImageButton imageButton = new ImageButton(new TextureRegionDrawable(Assets.panelRegions[1]), new TextureRegionDrawable(Assets.panelRegions[2]));
        imageButton.setPosition(20.0f, 350.0f);
        imageButton.addListener(new PrevShipListener(this));
        this.panelStage.addActor(imageButton);
        final ImageButton imageButton2 = new ImageButton(new TextureRegionDrawable(Assets.panelRegions[3]), new TextureRegionDrawable(Assets.panelRegions[4]));
        imageButton2.setPosition((float)(Assets.screenWidth - 20 - 38), 350.0f);
        imageButton2.addListener(new NextShipListener(this));
        this.panelStage.addActor(imageButton2);
        // Set before the call below, since updateSkipButtons does nothing while it is false.
        this.unlocked = true;
        this.updateSkipButtons(true, this.selectedIndex);
    }
    
    @Override
    public final void dispose() {
        // Each stage is checked for null because the stages exist only after show() has run.
        if (this.mainStage != null) {
            this.mainStage.dispose();
        }
        if (this.messageStage != null) {
            this.messageStage.dispose();
        }
        if (this.panelStage != null) {
            this.panelStage.dispose();
        }
        if (this.dialogStage != null) {
            this.dialogStage.dispose();
        }
    }
    
    /**
     * Opens panel type 8 with music and sound checkboxes and their labels. The widgets and
     * listeners are created once, re-added on each open because showPanel's clear removes them,
     * and the checked states are reloaded from SaveManager every time.
     */
    public final void buildSettings() {
        this.showPanel(200, Assets.screenWidth, 370, 8);
        if (this.musicCheckBox == null) {
            this.musicCheckBox = new CheckBox("", Assets.skin);
            this.musicCheckBox.setPosition(255.0f, (float)(Assets.screenHeight - 394));
            this.musicCheckBox.addListener(new MusicToggleListener(this));
        }
        this.musicCheckBox.setChecked(SaveManager.musicOn);
        this.panelStage.addActor(this.musicCheckBox);
        if (this.musicIcon == null) {
            (this.musicIcon = new Image(Assets.titleTexts[2])).setPosition(88.0f, (float)(Assets.screenHeight - 386));
        }
        this.panelStage.addActor(this.musicIcon);
        if (this.titleImage == null) {
            (this.titleImage = new Image(Assets.menuRegions[9])).setPosition(78.0f, (float)(Assets.screenHeight - 412));
        }
        this.panelStage.addActor(this.titleImage);
        if (this.soundCheckBox == null) {
            this.soundCheckBox = new CheckBox("", Assets.skin);
            this.soundCheckBox.setPosition(255.0f, (float)(Assets.screenHeight - 510));
            this.soundCheckBox.addListener(new SoundToggleListener(this));
        }
        this.soundCheckBox.setChecked(SaveManager.soundOn);
        this.panelStage.addActor(this.soundCheckBox);
        if (this.soundIcon == null) {
            (this.soundIcon = new Image(Assets.titleTexts[3])).setPosition(88.0f, (float)(Assets.screenHeight - 498));
        }
        this.panelStage.addActor(this.soundIcon);
    }
    
    /**
     * Slides the panel stage one screen height down over 0.2 s, then runs ClearFlagAction;
     * panelVisible is not changed here directly.
     */
    public final void exitScreen() {
        final ClearFlagAction clearFlagAction = new ClearFlagAction(this);
        this.panelStage.addAction(Actions.sequence(Actions.moveTo(0.0f, (float)(-Assets.screenHeight), 0.2f, Interpolation.exp5Out), clearFlagAction));
    }
    
    @Override
    public final void hide() {
    }
    
    @Override
    public final boolean keyDown(final int n) {
        return false;
    }
    
    @Override
    public final boolean keyTyped(final char c) {
        return false;
    }
    
    /**
     * Back is passed to the platform dialog bridge only while no purchase dialog is open. This
     * method, like the other input callbacks here, returns false.
     */
    @Override
    public final boolean keyUp(final int n) {
        if (n == Keys.BACK && !this.dialogVisible) {
            Dialogs.onBackPressed();
        }
        return false;
    }
    
    @Override
    public final boolean mouseMoved(final int n, final int n2) {
        return false;
    }
    
    @Override
    public final void pause() {
    }
    
    @Override
    public final void render(final float n) {
        // The banner hides when its countdown crosses zero. For example, 0.1 s left and a 0.16 s
        // frame leaves -0.06, which hides it and clears messageJustShown.
        if (this.messageTimer > 0.0f && (this.messageTimer -= n) < 0.0f) {
            this.messageVisible = false;
            this.messageJustShown = false;
        }
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Draw order main, panel, dialog, message puts each later layer on top, matching the order
        // the touch methods check in reverse.
        this.mainStage.act();
        this.mainStage.draw();
        if (this.panelVisible) {
            this.panelStage.act();
            this.panelStage.draw();
        }
        if (this.dialogVisible) {
            this.dialogStage.act();
            this.dialogStage.draw();
        }
        if (this.messageVisible) {
            // The banner stage is drawn but never acted.
            this.messageStage.draw();
        }
        // A refresh rebuilds the tab list and the price or upgrade row for the currently selected
        // ship or wingman, depending on modeFlag.
        if (Assets.refreshMenu) {
            Assets.refreshMenu = false;
            this.rebuildLists();
            this.updateSkipButtons(this.modeFlag, this.modeFlag ? Assets.selectedShip : Assets.selectedCannon);
        }
        // A new message replaces any banner on screen and restarts its 2-second timer.
        if (Assets.pendingMessage != null) {
            this.messageVisible = true;
            this.messageStage.clear();
            this.messageStage.addActor(new TextBanner(Assets.pendingMessage));
            this.messageJustShown = true;
            this.messageTimer = 2.0f;
            Assets.pendingMessage = null;
        }
        if (Assets.waitingForStart) {
            if (Assets.startCountdown > 0.0f) {
                // When the countdown runs out it is pinned at 0: an accepted start slides the
                // panel away, otherwise the panel switches to the two-button layout.
                if ((Assets.startCountdown -= n) <= 0.0f) {
                    Assets.startCountdown = 0.0f;
                    if (Assets.startAccepted) {
                        this.exitScreen();
                    }
                    else {
                        this.setPanelType(1);
                    }
                }
            }
            else if (!this.messageJustShown) {
                if (Assets.startAccepted) {
                    if (SaveManager.musicOn) {
                        // The menu track is stopped only when music is enabled.
                        Assets.musicTracks[0].stop();
                    }
                    SaveManager.save();
                    this.dispose();
                    this.game.setScreen(new GameScreen(this.game));
                }
                Assets.startRequest = 0;
                Assets.startAccepted = false;
            }
        }
        if (Assets.levelUpPending) {
            Assets.levelUpPending = false;
            if (this.sparkleEffect != null) {
                this.sparkleEffect.restart(0);
                // Moving the effect to the last z-index draws it above actors added since it was
                // created.
                this.sparkleEffect.setZIndex(this.mainStage.getActors().size - 1);
            }
            else {
                this.sparkleEffect = new LevelDialog(this, 0);
                this.mainStage.addActor(this.sparkleEffect);
            }
        }
    }
    
    @Override
    public final void resize(final int n, final int n2) {
    }
    
    @Override
    public final void resume() {
    }
    
    @Override
    public final boolean scrolled(final int n) {
        return false;
    }
    
    @Override
    public final void show() {
        // All four stages share the screen size, so the same coordinates place actors on any
        // layer.
        this.mainStage = new Stage(Assets.screenWidth, Assets.screenHeight, false);
        this.messageStage = new Stage(Assets.screenWidth, Assets.screenHeight, false);
        this.panelStage = new Stage(Assets.screenWidth, Assets.screenHeight, false);
        this.dialogStage = new Stage(Assets.screenWidth, Assets.screenHeight, false);
        final BackgroundActor backgroundActor = new BackgroundActor(this);
        this.mainStage.addActor(backgroundActor);
        final ImageButton imageButton = new ImageButton(new TextureRegionDrawable(Assets.playRegions[6]), new TextureRegionDrawable(Assets.playRegions[7]));
        imageButton.setPosition(180.0f, 79.0f);
        imageButton.addListener(new SettingsListener(this));
        this.mainStage.addActor(imageButton);
        final ImageButton imageButton2 = new ImageButton(new TextureRegionDrawable(Assets.arrowRegions[0]), new TextureRegionDrawable(Assets.arrowRegions[1]));
        imageButton2.setPosition((float)(Assets.screenWidth - 27 - Assets.arrowRegions[0].getRegionWidth()), 276.0f);
        imageButton2.addListener(new ShipListListener(this));
        this.mainStage.addActor(imageButton2);
        final ImageButton imageButton3 = new ImageButton(new TextureRegionDrawable(Assets.arrowRegions[2]), new TextureRegionDrawable(Assets.arrowRegions[3]));
        imageButton3.setPosition(27.0f, 276.0f);
        imageButton3.addListener(new WingmanListListener(this));
        this.mainStage.addActor(imageButton3);
        final Image image = new Image(Assets.menuRegions[9]);
        image.setPosition(92.0f, (float)(Assets.screenHeight - 622));
        this.mainStage.addActor(image);
        // Two header icons at x 80 and 300; the second pass also adds a third icon at x 304.
        for (int i = 0; i < 2; ++i) {
            final Image image2 = new Image(Assets.hudRegions[(i == 0) ? 0 : 5]);
            image2.setPosition((float)(i * 220 + 80), (float)(Assets.screenHeight - 43));
            this.mainStage.addActor(image2);
            if (i > 0) {
                final Image image3 = new Image(Assets.hudRegions[8]);
                image3.setPosition(304.0f, (float)(Assets.screenHeight - 40));
                this.mainStage.addActor(image3);
            }
        }
        // The lives-shop and buy-coins buttons use the same art at x 216 and x 436 along the
        // header.
        final ImageButton imageButton4 = new ImageButton(new TextureRegionDrawable(Assets.menuRegions[10]), new TextureRegionDrawable(Assets.menuRegions[11]));
        imageButton4.setPosition(216.0f, Assets.screenHeight - 43);
        imageButton4.addListener(new LivesShopListener(this));
        this.mainStage.addActor(imageButton4);
        final ImageButton imageButton5 = new ImageButton(new TextureRegionDrawable(Assets.menuRegions[10]), new TextureRegionDrawable(Assets.menuRegions[11]));
        imageButton5.setPosition(436.0f, Assets.screenHeight - 43);
        imageButton5.addListener(new BuyCoinsListener(this));
        this.mainStage.addActor(imageButton5);
        final ImageButton imageButton6 = new ImageButton(new TextureRegionDrawable(Assets.menuRegions[6]), new TextureRegionDrawable(Assets.menuRegions[7]));
        imageButton6.setPosition(390.0f, Assets.screenHeight - 140);
        imageButton6.addListener(new ReplayListener(this));
        this.mainStage.addActor(imageButton6);
        final HeaderActor actor = new HeaderActor(this);
        this.mainStage.addActor(actor);
        this.mainStage.addActor(Assets.overlayActor);
        // Runs after the stages exist, because rebuildLists adds its tab buttons and scroll pane
        // to mainStage.
        this.rebuildLists();
        // Set last, so no touch arrives before all layers are built.
        Gdx.input.setInputProcessor(this);
    }
    
    @Override
    public final boolean touchDown(final int n, final int n2, final int n3, final int n4) {
        // Only the topmost visible layer gets the event, in the order message, dialog, panel,
        // main; covered layers receive nothing.
        if (this.messageVisible) {
            this.messageStage.touchDown(n, n2, n3, n4);
        }
        else if (this.dialogVisible) {
            this.dialogStage.touchDown(n, n2, n3, n4);
        }
        else if (this.panelVisible) {
            this.panelStage.touchDown(n, n2, n3, n4);
        }
        else {
            this.mainStage.touchDown(n, n2, n3, n4);
        }
        return false;
    }
    
    @Override
    public final boolean touchDragged(final int n, final int n2, final int n3) {
        // Drags are ignored while a start countdown is running; otherwise they are routed the same
        // way as touchDown.
        if (!(Assets.startCountdown > 0.0f)) {
            if (this.messageVisible) {
                this.messageStage.touchDragged(n, n2, n3);
            }
            else if (this.dialogVisible) {
                this.dialogStage.touchDragged(n, n2, n3);
            }
            else if (this.panelVisible) {
                this.panelStage.touchDragged(n, n2, n3);
            }
            else {
                this.mainStage.touchDragged(n, n2, n3);
            }
        }
        return false;
    }
    
    @Override
    public final boolean touchUp(final int n, final int n2, final int n3, final int n4) {
        // The first release after a banner appears only clears messageJustShown; the next release
        // zeroes the timer and hides the banner.
        if (this.messageVisible) {
            this.messageStage.touchUp(n, n2, n3, n4);
            if (this.messageJustShown) {
                this.messageJustShown = false;
            }
            else {
                this.messageTimer = 0.0f;
                this.messageVisible = false;
            }
        }
        else if (this.dialogVisible) {
            this.dialogStage.touchUp(n, n2, n3, n4);
        }
        else if (this.panelVisible) {
            this.panelStage.touchUp(n, n2, n3, n4);
        }
        else {
            this.mainStage.touchUp(n, n2, n3, n4);
        }
        return false;
    }
}
