/*
 * Shows one of four images chosen from today's date and plays one of four audio tracks through one
 * shared MediaPlayer. onCreate turns the date into a 0..6 value with dia and picks the image from
 * it. The View handlers all act on mp, and each iniciar method releases the old player first, so
 * only one track plays at a time.
 */
package com.rallavia.ros;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.IOException;
import java.util.Calendar;

public class MainActivity extends Activity {
/**
 * Offset in milliseconds saved by pausar, read by continuar and reset to 0 by detener.
 */
int posicion=0;
MediaPlayer mp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		int dia, mes, annio, actual;
		Calendar cal1 = Calendar.getInstance();
		
		dia=cal1.get(Calendar.DATE);
		// Calendar.MONTH is zero-based, so adding 1 gives the 1..12 that dia expects.
		mes=cal1.get(Calendar.MONTH)+1;
		annio=cal1.get(Calendar.YEAR);
		
		actual=dia(annio,mes,dia);
		
		// Results 0 and 5 share one image, as do 1 and 4, and 2 and 6; 3 alone shows the fourth,
		// and any other value leaves the layout unchanged.
		if (actual==0)
		{
			
         
       		ImageView imag = this.findViewById(R.id.imageView1);
           	imag.setImageResource(R.drawable.hoygozo);
		}
		else
		{
			if (actual==1)
			{
				ImageView imag = this.findViewById(R.id.ImageView01);
       			imag.setImageResource(R.drawable.hoydolor);
			}
			else
			{
				
				if (actual==2)
				{
					ImageView imag = this.findViewById(R.id.ImageView02);
    				imag.setImageResource(R.drawable.hoygloria);
				}
				else
				{
					if (actual ==3)
					{
						 		ImageView imag = this.findViewById(R.id.ImageView03);
               			imag.setImageResource(R.drawable.hoyluz);
					}
					else
					{
						if (actual ==4)
						{
							ImageView imag = this.findViewById(R.id.ImageView01);
              					imag.setImageResource(R.drawable.hoydolor);
						}
						else
						{
						  	if (actual==5)
              							{
              								 ImageView imag = this.findViewById(R.id.imageView1);
               								imag.setImageResource(R.drawable.hoygozo);
               							}
							else
							{
								if (actual==6)
              							{
              							 ImageView imag = this.findViewById(R.id.ImageView02);
                							imag.setImageResource(R.drawable.hoygloria);
              							}
              					
									
							}
						}
					}
				}
			}
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	  public void onStart()
	  {
	    super.onStart();
	    // Paired with activityStop in onStop so analytics tracks the visible span.
	    EasyTracker.getInstance(this).activityStart(this);
	  }
	 
	  public void onStop()
	  {
	    super.onStop();
		  EasyTracker.getInstance(this).activityStop(this);
	  }
	  protected void onDestroy()
	  {
	    super.onDestroy();
	    destruir();
	  }
		public void destruir()
	{
		if(mp!=null)
		{
			mp.release();
		}
	}
	
	  public void iniciarDolor(View v)
	  {
		  destruir();
			// MediaPlayer.create returns a prepared player, so start can follow at once.
			mp = MediaPlayer.create(this, R.raw.fdolor);
			mp.start();
	  }
		
	  public void iniciarGloria(View v)
	  {
		  destruir();
			mp = MediaPlayer.create(this, R.raw.fgloria);
			mp.start();
	  }
	  public void iniciarGozo(View v)
	  {
		  destruir();
			mp = MediaPlayer.create(this, R.raw.fgozo);
			mp.start();
	  }
	  public void iniciarLuz(View v)
	  {
		  destruir();
			mp = MediaPlayer.create(this, R.raw.fluz);
			mp.start();
	  }
	  
		  
	public void pausar(View v)
	{
		if(mp!=null && mp.isPlaying())
		{
			posicion=mp.getCurrentPosition();
			mp.pause();
		}
	}
	
	public void continuar(View v)
	{
		if(mp!=null && !mp.isPlaying())
		{
			// After detener the offset is 0, so playback restarts from the beginning.
			mp.seekTo(posicion);
			mp.start();
		}
	}
	
	public void detener(View v)
	{
		if(mp!=null)
		{
			// A stopped player must be prepared again before start, which continuar relies on.
			mp.stop();
			posicion=0;
			try
			{
				mp.prepare();
			}
			catch (IOException e)
			{
			}
		}
	}
	
	public void salir(View v)
	{
		if(mp!=null)
		{
			mp.release();
		}
		finish();
	}

	// day of the week (0..6) used to pick today's mysteries
	public int dia(int annio, int mes, int dia)
	{
	    long month = mes;
	    long rmonth, ryear, rest, leaps, j_date;

	    double year_factor, rmonth1, rmonth2, year_quarters;

	    int leap_factor, leap_part, year, prev_year, quarters;

	    // month counted from March (0 = March ... 11 = February)
	    month = (month + 9) % 12;

	    // For any positive year the exponent is a tiny negative number, so year_factor is just below 1
	    // and both leap_factor and year come out 0.
	    year_factor = Math.exp(-1e-07 / annio);
	    leap_factor = (int) year_factor;
	    year = leap_factor % 2;

	    prev_year = (int) (month / 10); // 1 for January and February

	    rmonth1 = month * 30.636363;
	    // Both operands are longs, so this is 1 only when month % 5 is 4 (month 4 or 9), else 0.
	    rmonth2 = month % 5 / 4;
	    leap_part = (int) rmonth2;
	    // Gives the month's day offset from March; for month 4, round(122.545) = 123 minus
	    // leap_part 1 is 122.
	    rmonth = Math.round(rmonth1);
	    rmonth = rmonth - leap_part + dia;

	    ryear = annio + year;
	    // Integer division; January and February count against the previous year.
	    year_quarters = (ryear - prev_year) / 4;
	    j_date = rmonth % 7;
	    rest = (ryear - prev_year) % 4;
	    quarters = (int) year_quarters;
	    // A four-year block has 1461 days, which is 5 modulo 7, so quarters * 5 is those blocks'
	    // weekday shift.
	    leaps = quarters * 4 + quarters;
	    rest = (rest + leaps) % 7;

	    return (int) ((rest + j_date) % 7);
	}
}
