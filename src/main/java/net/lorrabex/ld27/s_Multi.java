/*
 * Runs the two-player match on top of the single-player game scene. The constructor swaps the
 * inherited background, player sprites and HUD for two players and a score board, and each update
 * drives both players from their own controllers. Scores are redrawn every frame, and the first
 * player to reach 10 ends the match; the inherited game-over fade then runs while a winner banner
 * slides in. A repeating ten-second countdown is drawn with digit sprites, and each time it runs
 * out a baked good is dropped from the top centre. Leaving the game-over phase disposes every
 * layer and returns to the menu.
 */
package net.lorrabex.ld27;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;

import tv.ouya.console.api.OuyaController;

public class s_Multi extends s_Game
{
	/**
	 * Seconds left in the current countdown cycle. count is the next digit to show, so the 10
	 * sprite made in the constructor stays until timer falls to 9.
	 */
	float timer = 10.0f;
	int count = 9;
	public int score1 = 0;
	public int score2 = 0;
	
	/**
	 * Device id of the second player's pad, looked up each frame alongside the inherited first
	 * controller.
	 */
	int controller2;
	e_Player player2;
	
	Sprite spr_hand2;
	Sprite spr_player2;
	
	public Text score1Text;
	public Text score2Text;
	
	public Sprite spr_count;
	
	public s_Multi(int player1Controller, int player2Controller)
	{
		super(player1Controller);
		controller2 = player2Controller;
		skiprest = true;
		
		layer_bg.detachChildren();
		
		Sprite spr_bg = new Sprite(0, 0, Main.spr_multi, Main.root.getVertexBufferObjectManager());
		layer_bg.attachChild(spr_bg);
		
		spr_hand.detachSelf();
		spr_hand.dispose();
		spr_player.detachSelf();
		spr_player.dispose();
		
		// Player 1's hand sprite at 432,352 with centre offset 8 and body at 408,328 with offset
		// 32 share the centre 440,360. Player 2's pair below shares 840,360, 400 pixels to the
		// right, matching the -200 and +200 x offsets.
		player = new e_Player(1);
		player.x -= 200;
		spr_hand = new Sprite(432, 352, Main.spr_circle, Main.root.getVertexBufferObjectManager());
		spr_hand.setScaleCenter(8, 8);
		spr_hand.setRotationCenter(8, 8);
		spr_hand.setColor(player.hand);
		layer_play.attachChild(spr_hand);
		spr_player = new Sprite(408, 328, Main.spr_player1, Main.root.getVertexBufferObjectManager());
		spr_player.setScaleCenter(32, 32);
		spr_player.setRotationCenter(32, 32);
		layer_play.attachChild(spr_player);
		
		player2 = new e_Player(2);
		player2.x += 200;
		spr_hand2 = new Sprite(832, 352, Main.spr_circle, Main.root.getVertexBufferObjectManager());
		spr_hand2.setScaleCenter(8, 8);
		spr_hand2.setRotationCenter(8, 8);
		spr_hand2.setColor(player2.hand);
		layer_play.attachChild(spr_hand2);
		spr_player2 = new Sprite(808, 328, Main.spr_player2, Main.root.getVertexBufferObjectManager());
		spr_player2.setScaleCenter(32, 32);
		spr_player2.setRotationCenter(32, 32);
		layer_play.attachChild(spr_player2);
		
		// The inherited HUD children are disposed while still attached because the index loop
		// reads them from the layer; detaching comes after.
		for(int i=0; i<layer_hud.getChildCount(); i++)
		{
			layer_hud.getChildByIndex(i).dispose();
		}
		layer_hud.detachChildren();
		Sprite spr_over;
		
		spr_over = new Sprite(967, 0, Main.spr_bgscore, Main.root.getVertexBufferObjectManager());
		layer_hud.attachChild(spr_over);
		
		// Labels are right-aligned by subtracting their width from the anchor x, so P1 ends at
		// 1030 and P2 at 1130, just left of the score numbers at 1050 and 1150.
		Text sL = new Text(1030, 32, Main.font1, "P1", Main.root.getVertexBufferObjectManager());
		sL.setPosition(1030-sL.getWidth(), 32);
		sL.setColor(new Color(0.3f, 0.3f, 0.3f));
		layer_hud.attachChild(sL);
		
		Text gL = new Text(1130, 32, Main.font1, "P2", Main.root.getVertexBufferObjectManager());
		gL.setPosition(1130-gL.getWidth(), 32);
		gL.setColor(new Color(0.3f, 0.3f, 0.3f));
		layer_hud.attachChild(gL);
		
		// Built with room for 3 characters; the update writes the score into it every frame.
		score1Text = new Text(1050, 24, Main.font2, "0", 3, Main.root.getVertexBufferObjectManager());
		score1Text.setColor(new Color(0, 0, 0));
		layer_hud.attachChild(score1Text);
		
		score2Text = new Text(1150, 24, Main.font2, "0", 3, Main.root.getVertexBufferObjectManager());
		score2Text.setColor(new Color(0, 0, 0));
		layer_hud.attachChild(score2Text);
		
		// Starts at scale 0; the update grows each digit to full size over its second.
		spr_count = new Sprite(608, 96, Main.spr_count10, Main.root.getVertexBufferObjectManager());
		spr_count.setScaleCenter(32, -128);
		spr_count.setScale(0);
		layer_hud.attachChild(spr_count);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);
		
		if(!paused)
		{
			// Either pad may be null; the code below then skips that pad's input and that player's
			// update.
			OuyaController pad1 = OuyaController.getControllerByDeviceId(controller);
			OuyaController pad2 = OuyaController.getControllerByDeviceId(controller2);
			
			if(fade != null)
			{
				// Once gotimer is 9 or less, the fade overlay loses 0.005 alpha per frame until it
				// is nearly transparent.
				if(gotimer <= 9.0f && fade.getAlpha() > 0.005)
					fade.setAlpha(fade.getAlpha()-0.005f);
				// The banner moves left 10 pixels per frame and snaps to the horizontal centre,
				// 640 minus half its width, once it reaches it.
				if(gameover.getX() > 640-gameover.getWidth()/2.0f)
					gameover.setPosition(gameover.getX() - 10.0f, gameover.getY());
				else
					gameover.setPosition(640-gameover.getWidth()/2.0f, gameover.getY());
					
				gotimer -= pSecondsElapsed;
				// For the first two seconds after game over, button presses are ignored so that a
				// held O does not skip the result.
				if(gotimer <= 8.0f)
				{
					boolean getout = false;
					if(pad1 != null && pad1.buttonPressedThisFrame(OuyaController.BUTTON_O))
					{
						getout = true;
						Main.select.play();
					}
					if(pad2 != null && pad2.buttonPressedThisFrame(OuyaController.BUTTON_O))
					{
						getout = true;
						Main.select.play();
					}
					// When gotimer runs out, the match is left without any button press.
					if(gotimer <= 0.0f)
					{
						getout = true;
					}
					if(getout)
					{
						// Each layer's children are disposed before detachChildren because the
						// index loops read them from the layer. The layers themselves are then
						// detached and disposed.
						for(int i=0; i<layer_bg.getChildCount(); i++)
						{
							layer_bg.getChildByIndex(i).dispose();
						}
						for(int i=0; i<layer_part.getChildCount(); i++)
						{
							layer_part.getChildByIndex(i).dispose();
						}
						for(int i=0; i<layer_proj.getChildCount(); i++)
						{
							layer_proj.getChildByIndex(i).dispose();
						}
						for(int i=0; i<layer_play.getChildCount(); i++)
						{
							layer_play.getChildByIndex(i).dispose();
						}
						for(int i=0; i<layer_tank.getChildCount(); i++)
						{
							layer_tank.getChildByIndex(i).dispose();
						}
						for(int i=0; i<layer_prot.getChildCount(); i++)
						{
							layer_prot.getChildByIndex(i).dispose();
						}
						for(int i=0; i<layer_hud.getChildCount(); i++)
						{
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
						
						// The enemy stop flag is static, so it is cleared here before the menu is
						// built; the win checks below only act while it is false.
						u_Enemy.stop = false;
						Main.root.setCurrentScene(new s_Menu(true));
						// Returns at once, because this scene's layers are already disposed.
						return;
					}
				}
			}
			else
			{
				if(pad1 != null)
				{
					player.update(pSecondsElapsed, pad1, spr_player, spr_hand);
				}
				if(pad2 != null)
				{
					player2.update(pSecondsElapsed, pad2, spr_player2, spr_hand2);
				}
				
				// u_Explosion.timer is a static countdown. The camera shakes every frame while it
				// is positive, and once it runs out the camera is reset a single time and the
				// timer is clamped to 0.
				if(u_Explosion.timer > 0.0f)
				{
					u_Explosion.timer -= pSecondsElapsed;
					
					if(u_Explosion.timer <= 0.0f)
					{
						Main.root.resetCamera();
						u_Explosion.timer = 0.0f;
					}
					else
					{
						Main.root.shakeCamera();
					}
				}
				
				score1Text.setText(""+score1);
				score2Text.setText(""+score2);
				
				// Either win removes player 2's body and hand sprites. It also replaces the
				// inherited banner with one that starts at x 1280, vertically centred on 360, for
				// the game-over branch to slide in.
				if(score1 >= 10)
				{
					if(!u_Enemy.stop)
					{
						gameover();
						spr_player2.detachSelf();
						spr_player2.dispose();
						spr_hand2.detachSelf();
						spr_hand2.dispose();
						
						gameover.detachSelf();
						gameover.dispose();
						gameover = new Text(1280, 360, Main.font3, "P1 WINS!", Main.root.getVertexBufferObjectManager());
						gameover.setPosition(1280, 360-gameover.getHeight()/2.0f);
						gameover.setColor(new Color(0, 0, 0.5f));
						layer_hud.attachChild(gameover);
					}
				}
				else if(score2 >= 10)
				{
					if(!u_Enemy.stop)
					{
						gameover();
						spr_player2.detachSelf();
						spr_player2.dispose();
						spr_hand2.detachSelf();
						spr_hand2.dispose();
						
						gameover.detachSelf();
						gameover.dispose();
						gameover = new Text(1280, 360, Main.font3, "P2 WINS!", Main.root.getVertexBufferObjectManager());
						gameover.setPosition(1280, 360-gameover.getHeight()/2.0f);
						gameover.setColor(new Color(0.5f, 0, 0));
						layer_hud.attachChild(gameover);
					}
				}
				
				timer -= pSecondsElapsed;
				// The scale is 1 minus the part of the current second still left. At timer 9.7,
				// 9.7%1 is 0.7, giving abs(0.7-1) = 0.3, so each digit grows from 0 to nearly 1
				// before the next swap.
				spr_count.setScale(Math.abs(timer%1.0f-1.0f));
				// When the cycle ends, timer and count both go back to 10. The check below
				// therefore runs in the same frame, shows the 10 digit and leaves count at 9.
				if(timer <= 0.0f)
				{
					timer = 10.0f;
					count = 10;
					
					// The sprite made by addBakedGood is replaced with the baked1 texture, keeping
					// its position and rotation. The projectile gets xs 0 and ys of 360 plus up to
					// 240 at random.
					e_Projectile p = u_Projectiles.addBakedGood(640, -19);
					float tempX = p.spr.getX(), tempY = p.spr.getY(), tempR = p.spr.getRotation();
					p.spr.detachSelf();
					p.spr.dispose();
					p.spr = new Sprite(tempX, tempY, Main.spr_baked1, Main.root.getVertexBufferObjectManager());
					p.sprite = Main.spr_baked1;
					p.rottype = 1;
					p.spr.setRotation(tempR);
					p.trail = new Color(0.78f, 0.44f, 0.22f);
					p.trailsize = 1.5f;
					p.xs = 0;
					p.ys = 360+240*(float)Math.random();
					layer_proj.attachChild(p.spr);
				}
				
				// Swaps in the digit sprite for count once timer drops to it. For example, timer
				// 6.98 with count 7 shows 7 and sets count to 6. Count 1 falls to the last branch.
				if(timer <= count)
				{
					spr_count.detachSelf();
					spr_count.dispose();
					
					if(count == 10)
					{
						spr_count = new Sprite(608, 96, Main.spr_count10, Main.root.getVertexBufferObjectManager());
					}
					else if(count == 9)
					{
						spr_count = new Sprite(608, 96, Main.spr_count9, Main.root.getVertexBufferObjectManager());
					}
					else if(count == 8)
					{
						spr_count = new Sprite(608, 96, Main.spr_count8, Main.root.getVertexBufferObjectManager());
					}
					else if(count == 7)
					{
						spr_count = new Sprite(608, 96, Main.spr_count7, Main.root.getVertexBufferObjectManager());
					}
					else if(count == 6)
					{
						spr_count = new Sprite(608, 96, Main.spr_count6, Main.root.getVertexBufferObjectManager());
					}
					else if(count == 5)
					{
						spr_count = new Sprite(608, 96, Main.spr_count5, Main.root.getVertexBufferObjectManager());
					}
					else if(count == 4)
					{
						spr_count = new Sprite(608, 96, Main.spr_count4, Main.root.getVertexBufferObjectManager());
					}
					else if(count == 3)
					{
						spr_count = new Sprite(608, 96, Main.spr_count3, Main.root.getVertexBufferObjectManager());
					}
					else if(count == 2)
					{
						spr_count = new Sprite(608, 96, Main.spr_count2, Main.root.getVertexBufferObjectManager());
					}
					else
					{
						spr_count = new Sprite(608, 96, Main.spr_count1, Main.root.getVertexBufferObjectManager());
					}
					spr_count.setScaleCenter(32, -128);
					spr_count.setScale(0);
					layer_hud.attachChild(spr_count);
					
					count--;
				}
				
				// Resets the controllers' per-frame button state; it runs only in this in-play
				// branch.
				OuyaController.startOfFrame();
			}
		}
	}
}
