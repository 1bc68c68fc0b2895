/*
 * The single-player game scene. The constructor clears leftover trails, projectiles and enemies,
 * rewinds both music tracks, and stacks seven layers plus the player and HUD. Each frame,
 * onManagedUpdate clamps the time step and updates all subsystems. It then either runs the
 * game-over sequence or the normal game: screenshake, enemy and tank spawn timers, player input
 * and HUD text. gameover() clears the field and creates fade; fade being non-null switches later
 * frames into the game-over branch, which ends by disposing everything and opening the menu.
 */
package net.lorrabex.ld27;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;

import tv.ouya.console.api.OuyaController;

public class s_Game extends Scene{
	
	public Text scoreText,gsText;
	/**
	 * max is the largest possible wave size; spawns counts spawn events and raises max every 40.
	 */
	int score=0,max=2,spawns=0;
	/**
	 * Seconds until the next spawn event (first at 2) and until the next tank (first at 25).
	 */
	float timer=2,tanktimer=25;
	public boolean paused=false;
	
	Text gameover;
	Sprite spr_player,spr_hand;
	Entity layer_play,layer_bg,layer_hud,layer_part,layer_proj,layer_tank,layer_prot;
	e_Player player;
	Rectangle fade;
	/**
	 * Counts down from 10 once the game is over; the menu opens at 0 or earlier on button O.
	 */
	public float gotimer=10;
	/**
	 * When set, each frame stops after the subsystem updates.
	 */
	public boolean skiprest=false;
	public int controller;
	
	public s_Game(int c){
		controller=c;
		
		//CLEAR OLD SHIT
		setBackground(new Background(0.09804f, 0.6274f, 0f));
		u_Trail.removeTrail();
		u_Projectiles.removeProjectiles();
		u_Enemy.removeEnemies();
		u_Enemy.stop=false;
		Main.gsmusic.pause();
		Main.gsmusic.seekTo(0);
		Main.tankmusic.pause();
		Main.tankmusic.seekTo(0);
		
		//layers
		layer_bg=new Entity();
		attachChild(layer_bg);
		layer_part=new Entity();
		attachChild(layer_part);
		layer_proj=new Entity();
		attachChild(layer_proj);
		layer_play=new Entity();
		attachChild(layer_play);
		layer_tank=new Entity();
		attachChild(layer_tank);
		layer_prot=new Entity();
		attachChild(layer_prot);
		layer_hud=new Entity();
		attachChild(layer_hud);
		
		//player and bg
		Sprite spr_bg=new Sprite(0,0,Main.spr_bgsp,Main.root.getVertexBufferObjectManager());
		layer_bg.attachChild(spr_bg);
		
		player=new e_Player(0);
		
		spr_hand=new Sprite(632,352,Main.spr_circle,Main.root.getVertexBufferObjectManager());
		spr_hand.setScaleCenter(8,8);
		spr_hand.setRotationCenter(8, 8);
		spr_hand.setColor(player.hand);
		layer_play.attachChild(spr_hand);
		spr_player=new Sprite(608,328,Main.spr_player,Main.root.getVertexBufferObjectManager());
		spr_player.setScaleCenter(32,32);
		spr_player.setRotationCenter(32, 32);
		layer_play.attachChild(spr_player);
		
		
		//hud
		Sprite spr_over=new Sprite(717,0,Main.spr_bgscore,Main.root.getVertexBufferObjectManager());
		layer_hud.attachChild(spr_over);
		
		Text sL=new Text(780,32,Main.font1,"SCORE",Main.root.getVertexBufferObjectManager());
		// Right-aligns the label so it ends at x=780.
		sL.setPosition(780-sL.getWidth(), 32);
		sL.setColor(new Color(0.3f,0.3f,0.3f));
		layer_hud.attachChild(sL);
		
		Text gL=new Text(1080,32,Main.font1,"GODSPEED",Main.root.getVertexBufferObjectManager());
		gL.setPosition(1080-gL.getWidth(), 32);
		gL.setColor(new Color(0.3f,0.3f,0.3f));
		layer_hud.attachChild(gL);
		
		scoreText=new Text(800,24,Main.font2,"00000000",Main.root.getVertexBufferObjectManager());
		scoreText.setColor(new Color(0f,0f,0f));
		layer_hud.attachChild(scoreText);
		
		gsText=new Text(1100,24,Main.font2,"000%",Main.root.getVertexBufferObjectManager());
		gsText.setColor(new Color(0f,0f,0f));
		layer_hud.attachChild(gsText);
		
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed){
		float ps;
		// Clamps the step to 1/30 s: a 0.1 s frame advances everything, including the scene's
		// children, by 0.033 s.
		if(pSecondsElapsed<1f/30f)ps=pSecondsElapsed;
		else ps=1f/30f;
		super.onManagedUpdate(ps);
		
		// Children still get the super update while paused, but all game logic below is frozen.
		if(paused){
			return;
		}
		
		
		//update everything
		u_Trail.updateTrail(ps);
		u_Projectiles.updateProjectiles(ps);
		u_Enemy.updateEnemies(ps);
		u_Explosion.updateExplosions(ps);
		
		if(skiprest){
			return;
		}
		
		// Looked up by device id each frame; may be null, so every use is guarded.
		OuyaController ouya=OuyaController.getControllerByDeviceId(controller);
		
		if(fade!=null){
			//ded rekt.
			
			if(gotimer<=9 && fade.getAlpha()>0.005)fade.setAlpha(fade.getAlpha()-0.005f);
			
			// Slides GAME OVER left from x=1280 by 10 px per frame and snaps it to the centre.
			if(gameover.getX()>640-gameover.getWidth()/2){
				gameover.setPosition(gameover.getX()-10.0f, gameover.getY());
			}else{
				gameover.setPosition(640-gameover.getWidth()/2, gameover.getY());
			}
			
			// Uses the unclamped elapsed time, unlike the rest of the frame.
			gotimer-=pSecondsElapsed;
			// The skip button is read only from two seconds after game over.
			if(gotimer<=8){
				boolean getout=false;
				if(ouya!=null){
					if(ouya.buttonPressedThisFrame(OuyaController.BUTTON_O)){
						getout=true;	
						Main.select.play();
					}
				}
				if(gotimer<=0)getout=true;
				if(getout){							
					//GAME OVER!
				
					//DO DETACHMENT
					for(int i=0;i<layer_bg.getChildCount();i++){
						layer_bg.getChildByIndex(i).dispose();
					}for(int i=0;i<layer_part.getChildCount();i++){
						layer_part.getChildByIndex(i).dispose();
					}for(int i=0;i<layer_proj.getChildCount();i++){
						layer_proj.getChildByIndex(i).dispose();
					}for(int i=0;i<layer_play.getChildCount();i++){
						layer_play.getChildByIndex(i).dispose();
					}for(int i=0;i<layer_tank.getChildCount();i++){
						layer_tank.getChildByIndex(i).dispose();
					}for(int i=0;i<layer_prot.getChildCount();i++){
						layer_prot.getChildByIndex(i).dispose();
					}for(int i=0;i<layer_hud.getChildCount();i++){
						layer_hud.getChildByIndex(i).dispose();
					}
					layer_bg.detachChildren();
					layer_part.detachChildren();
					layer_proj.detachChildren();
					layer_play.detachChildren();
					layer_tank.detachChildren();
					layer_prot.detachChildren();
					layer_hud.detachChildren();
					layer_bg.detachSelf();
					layer_bg.dispose();
					layer_part.detachSelf();
					layer_part.dispose();
					layer_proj.detachSelf();
					layer_proj.dispose();
					layer_play.detachSelf();
					layer_play.dispose();
					layer_tank.detachSelf();
					layer_tank.dispose();
					layer_prot.detachSelf();
					layer_prot.dispose();
					layer_hud.detachSelf();
					layer_hud.dispose();
					
					// Clears the stop flag that gameover() set, before the menu takes over.
					u_Enemy.stop=false;
					Main.root.setCurrentScene(new s_Menu(true));
					
					return;
				}
			}
				
			return;
		}
		
		if(u_Explosion.timer>0){
			//screenshake
			u_Explosion.timer-=ps;
			// Shaking continues each frame until the timer runs out, then the camera is reset
			// once.
			if(u_Explosion.timer<=0){
				Main.root.resetCamera();
				u_Explosion.timer=0;
			}else{
				Main.root.shakeCamera();
			}
			
		}
		
		
		//UPDATE ENEMY SPAWNS
		
		timer-=ps;
		tanktimer-=ps;
		
		if(timer<=0){
			spawns++;
			// Every 40th spawn event raises max: the 40th takes it from 2 to 3.
			if(spawns%40==0){
				//faster spawn rate!
				max++;
			}
			int count=3;
			// A tank replaces the wave for this event; count stays 3, so the next spawn waits 6 to
			// 8 seconds.
			if(tanktimer<=0){
				//spawn a tank
				int side=(int)Math.floor(Math.random()*2);
				if(side==0){
					//left
					u_Enemy.addTank(-64, (float)(Math.random()*360)+180, 0);
				}else{
					//right
					u_Enemy.addTank(1280+64, (float)(Math.random()*360)+180, 1);
				}
				tanktimer=(float) (15+(Math.random()*10));
			}else{
			
				// ceil(random*max) gives 1..max; 0 arises only when random returns exactly 0, so
				// it is raised to 1.
				count=(int) Math.ceil(Math.random()*max);
				if(count==0) count=1;
				
				// The whole wave enters from one randomly chosen edge, 32 px off-screen.
				int side=(int)Math.floor(Math.random()*4);
				for(int i=0;i<count;i++){
					if(side==0){
						//top
						u_Enemy.addEnemy((float)(Math.random()*1280), -32);
					}else if(side==1){
						//bottom
						u_Enemy.addEnemy((float)(Math.random()*1280), 720+32);
					}else if(side==2){
						//left
						u_Enemy.addEnemy(-32, (float)(Math.random()*720));
					}else{
						//right
						u_Enemy.addEnemy(1280+32, (float)(Math.random()*720));
					}
				}
			}
			// Bigger waves buy longer pauses: count 2 gives 4 to 6 seconds.
			timer=count*2+((float)Math.random()*2f);
		}
		
		if(ouya!=null) player.update(Main.multi*ps, ouya,spr_player,spr_hand);
		
		// Zero-pads the score to eight digits: 42 becomes "00000042".
		if(score<10) scoreText.setText("0000000"+score);
		else if(score<100) scoreText.setText("000000"+score);
		else if(score<1000) scoreText.setText("00000"+score);
		else if(score<10000) scoreText.setText("0000"+score);
		else if(score<100000) scoreText.setText("000"+score);
		else if(score<1000000) scoreText.setText("00"+score);
		else if(score<10000000) scoreText.setText("0"+score);
		else scoreText.setText(""+score);
		
		// Scales the bar by 100 and clamps to 0..100; 0.075 gives 7, shown as "007%".
		int percent=(int) Math.floor(player.godspeedbar*100);
		if(percent>100) percent=100;
		if(percent<0)percent=0;
		if(percent<10) gsText.setText("00"+percent+"%");
		else if(percent<100)gsText.setText("0"+percent+"%");
		else gsText.setText(""+percent+"%");
		
		
		// Runs last, after this frame's button checks; the early returns above skip it.
		OuyaController.startOfFrame();
	}
	
	/**
	 * Called to end the run. The fade it creates makes onManagedUpdate take the game-over branch.
	 */
	public void gameover(){
		Main.gameover.play();	
		
		//PLAYER DIES AND GOES BOOM
		u_Trail.removeTrail();
		u_Projectiles.removeProjectiles();
		u_Enemy.removeEnemies();
		spr_player.detachSelf();
		// Checks isDisposed so a sprite already disposed elsewhere is not disposed twice.
		if(!spr_player.isDisposed())spr_player.dispose();
		spr_hand.detachSelf();
		if(!spr_hand.isDisposed())spr_hand.dispose();
		// A full-screen rectangle on the HUD layer whose alpha the update later lowers.
		fade=new Rectangle(0,0,1280,720,Main.root.getVertexBufferObjectManager());
		layer_hud.attachChild(fade);
		gameover=new Text(1280,360,Main.font3,"GAME OVER",Main.root.getVertexBufferObjectManager());
		gameover.setPosition(1280,360-gameover.getHeight()/2);
		gameover.setColor(new Color(0,0,0));
		layer_hud.attachChild(gameover);
		
		// Left true until the game-over branch clears it when leaving for the menu.
		u_Enemy.stop=true;
		
	}
}
