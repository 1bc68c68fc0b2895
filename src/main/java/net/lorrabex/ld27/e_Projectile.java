/*
 * A projectile is either a tank shell fired along a cannon angle at speed 600 or a loose item
 * scattered at speed 45 with one of three random sprites. update() runs once per frame with the
 * elapsed seconds and returns true when the projectile should be removed. Unthrown projectiles sit
 * on layer_proj and slow down each call. Thrown ones sit on layer_prot, leave a trail, steer
 * toward an enemy when thrownbyplayer is 0, and fall back to unthrown below speed 300. In an
 * s_Multi scene it bounces off the walls and corner diagonals, and leaving the left or right edge
 * scores a point.
 */
package net.lorrabex.ld27;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.color.Color;

public class e_Projectile {
	
	public Sprite spr;
	public TextureRegion sprite;
	public float xs,ys;
	/**
	 * rottype 2 recomputes rotation from velocity on every update. rottype 1 adds one unit per
	 * thrown update.
	 */
	public int rottype=0; //0: no rot, 1: spinning, 2: face direction
	/**
	 * Colour and size are passed to u_Trail.doTrail while the projectile is thrown.
	 */
	public Color trail;
	public boolean grabbed=false,thrown=false;
	/**
	 * Only the value 0 enables homing in update().
	 */
	public int thrownbyplayer=-1;
	public float trailsize=1.5f;
	public boolean tankshell=false,forcedestroy=false;
	/**
	 * Records whether spr is currently attached to layer_prot (true) or layer_proj (false), so
	 * update() knows when to move it.
	 */
	public boolean throwlayer=false;
	
	public e_Projectile(float x,float y,boolean istankshell,float cannonrot){
		
		int sprnum=0;
		if(istankshell){
			// sin drives x and cos drives y, so a cannonrot of 0 gives xs=0, ys=600.
			xs=(float)Math.sin(cannonrot)*600;
			ys=(float)Math.cos(cannonrot)*600;
			sprnum=3;
			tankshell=true;
			thrown=true;
			
		}else{
		
			double randir=Math.random()*Math.PI*2;
			xs=(float)Math.sin(randir)*45;
			ys=(float)Math.cos(randir)*45;
			
			// floor(random*3) picks sprite 0, 1 or 2; case 3 is reachable only for tank shells.
			sprnum=(int)Math.floor(Math.random()*3);
		}
		
		// Shifting by 16 makes the given point the sprite's 16,16 rotation centre.
		x=x-16;
		y=y-16;
		
		switch(sprnum){
			case 0:
				spr=new Sprite(x,y,Main.spr_baked1,Main.root.getVertexBufferObjectManager());
				sprite=Main.spr_baked1;
				rottype=1;
				trail=new Color(0.78f,0.44f,0.22f);
				((s_Game)Main.root.scene).layer_proj.attachChild(spr);
			break;
			case 1:
				spr=new Sprite(x,y,Main.spr_baked2,Main.root.getVertexBufferObjectManager());
				sprite=Main.spr_baked2;
				rottype=2;
				trail=new Color(1.0f,0.8f,0.66f);
				trailsize=1.0f;
				((s_Game)Main.root.scene).layer_proj.attachChild(spr);
			break;
			case 2:
				spr=new Sprite(x,y,Main.spr_baked3,Main.root.getVertexBufferObjectManager());
				sprite=Main.spr_baked3;
				rottype=2;
				trail=new Color(0.82f,0.55f,0.37f);
				trailsize=1.0f;
				((s_Game)Main.root.scene).layer_proj.attachChild(spr);
			break;
			case 3:
				spr=new Sprite(x,y,Main.spr_tankshell,Main.root.getVertexBufferObjectManager());
				sprite=Main.spr_tankshell;
				rottype=2;
				trail=new Color(153f/255f,153f/255f,153f/255f);
				trailsize=0.5f;
				((s_Game)Main.root.scene).layer_prot.attachChild(spr);
				throwlayer=true;
			break;
		}
		spr.setRotationCenter(16,16);
		if(rottype==1){
			spr.setRotation((float)((Math.random()*Math.PI*2)));
		}else if(rottype==2){
			// Converts velocity to degrees in the sprite's rotation sense: xs=45, ys=0 gives 0;
			// xs=0, ys=45 gives atan2(-45,0)=-π/2, negated to 90.
			float rot=((float)Math.atan2(-ys,xs))*-1*(180f/(float)Math.PI);
			spr.setRotation(rot);
		}
		
	}

	public boolean update(float elap){
		
		if(forcedestroy)
			return true;
		
		if(!thrown){
			//normal
			
			if(throwlayer){
				//need to remove from tank layer or reset rotation center.
				float tempx=spr.getX(),tempy=spr.getY(),tempr=spr.getRotation();
				// The sprite is rebuilt rather than reattached: the new one copies position,
				// rotation and texture region, and the old one is disposed.
				spr.detachSelf();
				spr.dispose();
				spr=new Sprite(tempx,tempy,sprite,Main.root.getVertexBufferObjectManager());
				spr.setRotationCenter(16,16);
				spr.setRotation(tempr);
				((s_Game)Main.root.scene).layer_proj.attachChild(spr);
				throwlayer=false;
			}
			
			// Friction is applied per call regardless of elap: 45 becomes 44.55.
			xs=(float)(xs*0.99);
			ys=(float)(ys*0.99);
		}else{
			//thrown
			if(!throwlayer){
				//need to remove from tank layer or reset rotation center.
				float tempx=spr.getX(),tempy=spr.getY(),tempr=spr.getRotation();
				spr.detachSelf();
				spr.dispose();
				spr=new Sprite(tempx,tempy,sprite,Main.root.getVertexBufferObjectManager());
				spr.setRotationCenter(16,16);
				spr.setRotation(tempr);
				((s_Game)Main.root.scene).layer_prot.attachChild(spr);
				throwlayer=true;
			}
			float speed=(float)Math.sqrt(xs*xs+ys*ys);
			// A shell starting at 600 stays thrown until its speed has been steered or decayed
			// under 300.
			if(speed<300){
				thrown=false;
			}
			// Draws from the current point to the next frame's point, both offset by 8. The count
			// argument is speed/150, so 600 gives 4.
			u_Trail.doTrail(spr.getX()+8, spr.getY()+8, spr.getX()+xs*elap+8, spr.getY()+ys*elap+8, trail,0.5f,(int)speed/150,trailsize);
			
			if(rottype==1){
				spr.setRotation(spr.getRotation()+1);
			}
			
			if(thrownbyplayer==0){
				e_Enemy target=null;
				if(!tankshell){
					// Searches near a point 60 velocity-steps ahead rather than the current
					// position.
					target=u_Enemy.closest(spr.getX()+xs*60+8, spr.getY()+ys*60+8, null, false,true,false);
				}else{
					//really only want closest tank, or something.
					target=u_Enemy.closest(spr.getX()+xs*60+8, spr.getY()+ys*60+8, null, false,false,true);
					// Shells first use the third-flag search and fall back to the all-false search
					// when it finds nothing.
					if(target==null){
						target=u_Enemy.closest(spr.getX()+xs*60+8, spr.getY()+ys*60+8, null, false,false,false);
					}
				}
				if(target!=null){
					// The target centre is offset by 32, plus 32 more when spr2 is set. The angle
					// uses the same atan2(-dy, dx) convention as heading.
					float aim=(float)Math.atan2(spr.getY()+8-(target.spr.getY()+32+(target.spr2==null?0:32)), -(spr.getX()+8-((target.spr.getX()+32)+(target.spr2==null?0:32))));
					float heading=(float)Math.atan2(-ys,xs);
					// Unwraps the two angles so their gap is at most π: heading 3.0, aim -3.0
					// differ by 6, so aim becomes 3.28 and the gap is 0.28.
					if(Math.abs(heading-aim)>Math.PI){
						if(heading<aim){
							heading=(float)(heading+Math.PI*2);
						}else{
							aim=(float)(aim+Math.PI*2);
						}
					}
					// Steers only when the target lies within 90° of the current heading.
					if(Math.abs(heading-aim)<Math.PI/2){
						// steer towards the target
						float nxs=-(float)Math.sin(aim-(float)Math.PI/2)*speed;
						float nys=-(float)Math.cos(aim-(float)Math.PI/2)*speed;
						
						// Blends a fraction of the way toward that vector: at speed 600 with multi
						// 1 a shell uses 0.012*2*2=0.048.
						xs=(float)(xs+(nxs-xs)*(0.012*(speed/300.0)*Main.multi*(tankshell?2:1)));
						ys=(float)(ys+(nys-ys)*(0.012*(speed/300.0)*Main.multi*(tankshell?2:1)));
					}
					
				}
				
			}
		}
		
		if(rottype==2){
			float rot=((float)Math.atan2(-ys,xs))*-1*(180f/(float)Math.PI);
			spr.setRotation(rot);
		}

		spr.setPosition(spr.getX()+xs*elap, spr.getY()+ys*elap);
		
		//hit borders
		if(Main.root.scene instanceof s_Multi){
			//if out the bottom or top, or bottom or top walls, REBOUND!
			if(spr.getX()<=-20){
				((s_Multi)Main.root.scene).score2++;
				return true;
			}else if(spr.getX()>=1300){
				((s_Multi)Main.root.scene).score1++;
				return true;
			}else if(spr.getX()<=48){
				//REBOUND!
				xs-=1;
			}else if(spr.getX()>=1232){
				xs+=1;
				//REBOUND!
			}
			
			// Clamps y to 48..640 and flips ys only when moving outward, so a clamped projectile
			// is not flipped again the next frame.
			if(spr.getY()>=640 && ys>0){
				ys=ys*-1;
				spr.setY(640);
			}else if(spr.getY()<=48 && ys<0){
				ys=ys*-1;
				spr.setY(48);
			}
			
			if(spr.getX()>48 && spr.getX()<1232){
			
				//NOW DO ANGLES!
				float x=spr.getX();
				float y=spr.getY();
				boolean hit=false;
				//TopLeft
				while(true){
					if((x-48)+(y-48)<196){
						//hit WALL
						x+=1;
						y+=1;
						hit=true;
					}else{
						//may need to bounce
						if(hit){
							// Reflects only if moving into the wall on an axis: (-10,0) becomes
							// (0,10).
							if(xs<=0 || ys<=0){
								float temp=xs;
								xs=-ys;
								ys=-temp;
								hit=false;
							}
						}
						break;
					}
				}
				//BottomLeft
				while(true){
					if((x-48)+(-y+672-48)<196){
						//hit WALL
						x+=1;
						y+=-1;
						hit=true;
					}else{
						//may need to bounce
						if(hit){
							if(xs<=0 || ys>=0){
								float temp=xs;
								xs=ys;
								ys=temp;
								hit=false;
							}
						}
						break;
					}
				}
				//TopRight
				while(true){
					if((-x+1232-48)+(y-48)<196){
						//hit WALL
						x+=-1;
						y+=1;
						hit=true;
					}else{
						//may need to bounce
						if(hit){
							if(xs>=0 || ys<=0){
								float temp=xs;
								xs=ys;
								ys=temp;
								hit=false;
							}
						}
						break;
					}
				}
				//BottomRight
				while(true){
					if((-x+1232-48)+(-y+672-48)<196){
						//hit WALL
						x+=-1;
						y+=-1;
						hit=true;
					}else{
						//may need to bounce
						if(hit){
							if(xs>=0 || ys>=0){
								float temp=xs;
								xs=-ys;
								ys=-temp;
							}
						}
						break;
					}
				}
				
				// Writes back the position pushed out of any corner.
				spr.setPosition(x,y);
			}
		}else{
			// Single-player projectiles are removed once outside -20..1300 horizontally or
			// -20..740 vertically.
			if(spr.getX()<-20 || spr.getX()>1300 || spr.getY()<-20 || spr.getY()>740){
				return true;
			}
		}
		
		return false;
	}
}
