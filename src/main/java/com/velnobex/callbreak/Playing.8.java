package com.velnobex.callbreak;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.utils.FontHelper;
import com.utils.GameConstants;
import com.utils.Logger;
import com.utils.PreferenceManager;
import com.utils.ScreenConfig;
import com.utils.SoundPlayer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 * The class Playing
 * responsible for main game operation
 */
public class Playing extends Activity implements View.OnClickListener
{
	FontHelper typefaceHolder;
	private Timer delayTimer;


	final int cardCount;

	final String[] suits;

	final int[] actualSCards;

	final int[] actualFaceCCards;

	final int[] back_cards;


	public int currentSeat;

	public boolean activityAlive;

	private ScreenConfig screenMetrics;

	private TextView messageText;

	private ArrayList<String> handCards;
	private ArrayList<String> botHand; // cards of seat 2

	private ArrayList<String> hand3; // cards of seat 3
	
	private ArrayList<String> hand4; // cards of seat 4

	private int leftLowX;

	private int bottomCardY;

	private float cardWidth;

	private float cardHeight;


	private ImageView cardSlot07;
	private ImageView cardSlot08;
	private ImageView cardSlot09;


	private ImageView bottomAnimCard;

	private int lowRowY;

	private int bidC;

	private int bidD;

	private ImageView cardBackIcon;

	private int cardBaseY;

	private ImageView bidIconSeat2;
	private ImageView bidIconSeat1;
	private ImageView bidIconOne;
	private ImageView bidIconSeat3;
	private int bottomY;

	private ArrayList<String> trickCards;
	private ArrayList<String> dealingCards;
	private ArrayList<String> allThrownCards;
	
	public final int maxPlayers;
	public final int delayMillis;

	private ImageView[] handCardViews;

	private int[] cardXPositions;

	private int currentTurn;
	int roundNumber;
	private int countdownSeconds;
	private FrameLayout boardLayout2;
	private int bottomX;
	private int gameMode;
	public final int bidMultiplier;
	private boolean isCardSelected;
	private int coinsSpent;
	private boolean cardPickPending;
	private boolean cardConfirmed;
	private boolean isLocked;
	private boolean exitRequested;
	private SoundPlayer actionHelper;
	private int roundNumber2;
	private boolean collecting;
	private Timer roundTimer;
	private Dialog activeDialog;


	public static Handler uiHandler;
	int dealAnimDuration;
	ArrayList<HashMap<String, BigDecimal>> scoreHistory;


	boolean cardDistributionStopped;

	int animationEndCount;

	boolean[] cardSelected;
	boolean[] bidMade;
	

	boolean autoPlayNext;

	boolean isDealing;
	boolean isPaused;

	boolean isNewRound;

	int adCounter;

	int bidder;
	int bidCount;
	int bidTotal;

	int roundIndex;

	private boolean biddingDone;

	private String leadSuit2;



	private int parseCardValue(String card) {
		String[] split = card.split("-");
		return Integer.parseInt(split[1]);
	}



	private int computeHandScore(ArrayList<String> cards) {

		int aceCount = 0;
		int kingCount = 0;
		int jackCount = 0;
		int queenCount = 0;
		int tenCount = 0;


		for(int i=0; i<cards.size(); i++)
		{
			if(cards.get(i).contains("K"))
				kingCount++;

			if(cards.get(i).contains("14"))
				aceCount++;

			if(cards.get(i).contains("13"))
				jackCount++;

			if(cards.get(i).contains("12"))
				queenCount++;

			if(cards.get(i).contains("11"))
				tenCount++;
		}

		int set;


		if(gameMode != 1)
		{
			set = ((aceCount*45)+(jackCount*40)+(queenCount*35)+(tenCount*30));



			Logger.debug("Card Array2  : "+cards);

			Logger.debug(aceCount+" , "+jackCount+" , "+queenCount+" Sum2=  "+set);

			if(set > 300 && set <=500)
			{
				return set;

			}else if(set <=500)
			{
				return 300;
			}

		}else
		{
			set = (aceCount*35)+(kingCount*30)+(jackCount*25)+(queenCount*20)+(tenCount*20);

			if(set > 300)
			{
				return 5;

			}else if(set > 250)
			{
				return 4;

			}else if(set > 200 && set <= 250)
			{
				return 3;

			}else if(set > 150 && set <= 250)
			{
				return 2;

			}else
			{
				return 1;
			}


		}

		// sums above 500 are capped
		return 500;
	}




	private void notifyDashboardTurn() {

		Message localMessage2 = new Message();


		localMessage2.what = 1033;


		if (DashBoard.mainHandler != null)
			DashBoard.mainHandler.sendMessage(localMessage2);
	}



	private void playSeatTurn(final int seat) 
	{

		Logger.debug(">>>>>>===turn of === seat Number ====== "+ seat +"=======");

		if(seat == 2)
		{
			showGlow(bidIconSeat2);

			final String thrownCard = chooseCard(2, botHand);

			allThrownCards.add(thrownCard);
			trickCards.add(thrownCard);

			if(leadSuit2.equals("N"))
				leadSuit2=thrownCard.split("-")[0];


			botHand.remove(thrownCard);

			Logger.debug(">>>>>>>>> Current-Color= "+leadSuit2+" and thrown-card  = "+thrownCard);


			Playing.uiHandler.postDelayed(new Runnable() {	
				@Override
				public void run() {

					showWestCard(thrownCard);

					if(autoPlayNext)
						updateSuitIcons();


				}
			}, 1000L);
			return;
		}


		else if(seat == 3)
		{
			showGlow(bidIconSeat3);

			final String thrownCard = chooseCard(3, hand3);

			allThrownCards.add(thrownCard);
			trickCards.add(thrownCard);

			if(leadSuit2.equals("N"))
				leadSuit2=thrownCard.split("-")[0];


			hand3.remove(thrownCard);

			Logger.debug(">>>>>>>>> Current-Color= "+leadSuit2+" and thrown-card  = "+thrownCard);


			try {
				Playing.uiHandler.postDelayed(new Runnable() {	
					@Override
					public void run() {

						try {


							animateCardPlay(thrownCard);

							if(autoPlayNext)
								updatePartnerHandViews();


						} catch (Exception e) {

							e.printStackTrace();
						}



					}
				}, 1000L);
			} 


			catch (Exception e) {

				e.printStackTrace();


			}
			return;
		}

		else if(seat == 4)
		{

			showGlow(bidIconOne);

			final String thrownCard = chooseCard(4, hand4);

			allThrownCards.add(thrownCard);
			trickCards.add(thrownCard);

			if(leadSuit2.equals("N"))
				leadSuit2=thrownCard.split("-")[0];


			hand4.remove(thrownCard);

			Logger.debug(">>>>>>>>> Current-Color= "+leadSuit2+" and thrown-card  = "+thrownCard);


			Playing.uiHandler.postDelayed(new Runnable() {	
				@Override
				public void run() {

					showLeadCard(thrownCard);

					if(autoPlayNext)
						updateOpponentHandViews();


				}
			}, 1000L);
			return;
		}

		else if(seat == 1)
		{	

			vibrateIfEnabled();

			if(Profile.handler != null)
				Profile.handler.sendEmptyMessage(2009);

			if(WinnerSolo.scoreHandler != null)
				WinnerSolo.scoreHandler.sendEmptyMessage(2009);

			showGlow(bidIconSeat1);


			currentSeat = 1;   

			biddingDone = true;

			cardPickPending = false;

			updateCardColors();

			if(handCards.size() == 2)
			{
				disableConfirmButton();
			}

			if(handCards.size() == 1)
			{

				new Handler().postDelayed(new Runnable() {	
					@Override
					public void run() 
					{
						try 
						{
							playCard(0);
						} 
						catch (Exception e) {

							e.printStackTrace();
						}
					}
				}, 1500);
			}


			Logger.debug(">>>>>> mycard aaray = "+handCards);
		}

		Logger.debug(">>>>>>>>> Current-Color= "+leadSuit2+" and thrown-card  = "+null);
	}




	private void showExitDialog(final boolean showHis)
	{
		if(Profile.handler != null)	
			Profile.handler.sendEmptyMessage(2009);

		if(Store.finishHandler != null)
			Store.finishHandler.sendEmptyMessage(2009);

		if(WinnerSolo.scoreHandler != null)
			WinnerSolo.scoreHandler.sendEmptyMessage(2009);

		if(activeDialog == null)
		{
			activeDialog = new Dialog(this, R.style.Theme_Transparent);
			activeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			activeDialog.setContentView(R.layout.alert2);
			activeDialog.setCancelable(false);


			activeDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		}


		FrameLayout main_frame = (FrameLayout)activeDialog.findViewById(R.id.main_frame);
		LinearLayout mainLinear = (LinearLayout)activeDialog.findViewById(R.id.main_linear);
		TextView title = (TextView)activeDialog.findViewById(R.id.title);
		ImageView dialogLine = (ImageView)activeDialog.findViewById(R.id.line);
		TextView msg = (TextView)activeDialog.findViewById(R.id.message);
		Button button1 = (Button)activeDialog.findViewById(R.id.button1);
		Button button2 = (Button)activeDialog.findViewById(R.id.button2);

		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics.scaleTextSize(40.0F));
		msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics.scaleTextSize(30.0F));
		button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics.scaleTextSize(30.0F));
		button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics.scaleTextSize(30.0F));

		title.setTypeface(typefaceHolder.typeface);
		msg.setTypeface(typefaceHolder.typeface);
		button1.setTypeface(typefaceHolder.typeface);
		button2.setTypeface(typefaceHolder.typeface);



		title.setText("Confirmation");
		button2.setVisibility(View.VISIBLE);

		msg.setText(collecting ? getResources().getString(R.string.exit_message_2) : getResources().getString(R.string.exit_message_1));


		button1.setText("Yes");
		button2.setText("No");

		int dialogW = (screenMetrics.screenWidth * 900) / 1280 ;
		int dialogH = (screenMetrics.screenHeight * 520) / 720 ;

		main_frame.setLayoutParams(new FrameLayout.LayoutParams(dialogW, dialogH, Gravity.CENTER));



		int mainLinW = (screenMetrics.screenWidth * 650) / 1280 ;

		FrameLayout.LayoutParams mainLinParams = (FrameLayout.LayoutParams) mainLinear.getLayoutParams();
		mainLinParams.width = mainLinW;
		mainLinParams.topMargin = screenMetrics.scale(15);

		mainLinear.setLayoutParams(mainLinParams);

		//--------------------------dialog line-------
		int lineW = (screenMetrics.screenWidth * 543) / 1280 ;
		int lineH = (lineW * 6)/543 ;

		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(lineW, lineH);
		lineParams.bottomMargin = 15;
		lineParams.topMargin = 15;
		dialogLine.setLayoutParams(lineParams);

		//----------------------------message-------------
		LinearLayout.LayoutParams msgLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		msgLP.topMargin = msgLP.bottomMargin = (screenMetrics.screenHeight * 15) / 720 ;

		msg.setLayoutParams(msgLP);


		//---------------------------button 1----------------
		int buttonW = (screenMetrics.screenWidth * 177) / 1280 ;
		int buttonH = (buttonW * 77)/177 ;
		LinearLayout.LayoutParams button1Params = new LinearLayout.LayoutParams(buttonW, buttonH);		
		button1Params.topMargin = buttonH/5;

		button1.setLayoutParams(button1Params);

		//---------------------------button 2----------------
		LinearLayout.LayoutParams button2Params = new LinearLayout.LayoutParams(buttonW, buttonH);
		button2Params.leftMargin = buttonW/10;
		button2Params.topMargin = buttonH/5;

		button2.setLayoutParams(button2Params);

		LinearLayout.LayoutParams buttonLParams = (LinearLayout.LayoutParams) activeDialog.findViewById(R.id.buttonsLinear).getLayoutParams();

		buttonLParams.topMargin = screenMetrics.scale(30);


		button1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				actionHelper.playClick();

				if(showHis)
					showHandCards(false);

				if(delayTimer != null)
				{
					delayTimer.cancel();
					delayTimer = null;
				}

				PreferenceManager.dismissDialog(activeDialog);

				exitRequested = true;

				if(isCardSelected)
				{
					Message localMessage2 = new Message();

					localMessage2.what = GameConstants.MSG_LEAVE_GAME;


					if (DashBoard.mainHandler != null)
					{
						DashBoard.mainHandler.sendMessage(localMessage2);
					}
				}

				if(roundTimer != null)
				{
					roundTimer.cancel();
					roundTimer = null;
				}

				cleanupOnDestroy();

				finish();

				overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
			}
		});


		button2.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				actionHelper.playClick();
				PreferenceManager.dismissDialog(activeDialog);

				if(countdownSeconds > 0 && roundNumber2 <= 1)
				{
					Logger.info(">>>>> calling NewRoundStartIn()......");
					startRound(true);

				}
			}
		});	    

		if(roundTimer != null)	
			roundTimer.cancel();


		if(activeDialog != null && ! activeDialog.isShowing())		
			PreferenceManager.showDialog(activeDialog);

	}



	private void animateDealing()
	{

		Logger.debug("_ANIMATION method called");

		messageText.setText("Dealing cards");



		dealingCards = new ArrayList<String>();



		dealCards();


		clearPileAnimations();

		AnimationSet vAnim1 = new AnimationSet(true);


		ScaleAnimation scale = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

		scale.setFillAfter(true);

		scale.setDuration(dealAnimDuration); 


		vAnim1.addAnimation(scale);



		float vYmovement = (cardBaseY) - bidD;	

		TranslateAnimation vAnim2 = new TranslateAnimation(0, 0, 0, vYmovement);
		vAnim2.setDuration(120);
		vAnim1.addAnimation(vAnim2);
		vAnim1.setFillAfter(false);
		vAnim1.setDuration(120);



		float vYmovement2 = (bottomCardY) - bidD;	

		TranslateAnimation vAnim3 = new TranslateAnimation(0, 0, 0, vYmovement2);
		vAnim3.setDuration(80);
		vAnim3.setFillAfter(false);

		AnimationSet vAnim4 = new AnimationSet(true);

		RotateAnimation rotateAnim = new RotateAnimation(0, -90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

		rotateAnim.setDuration(80);
		vAnim4.addAnimation(rotateAnim);

		AnimationSet vAnim5 = new AnimationSet(true);

		RotateAnimation rotateAnim2 = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnim2.setDuration(80);
		vAnim5.addAnimation(rotateAnim2);


		float vYmovement3 = (leftLowX) - bidC;	

		float vXmovement3 = (lowRowY) - bidD;	

		TranslateAnimation vAnim6 = new TranslateAnimation(0, vYmovement3, 0, vXmovement3);
		vAnim6.setDuration(80);
		vAnim4.addAnimation(vAnim6);
		vAnim4.setFillAfter(false);
		vAnim4.setDuration(80);
		
		

		float vXmovement4 = (bottomX) - bidC;	

		float vYmovement4 = (bottomY) - bidD;	

		TranslateAnimation vAnim7 = new TranslateAnimation(0, vXmovement4, 0, vYmovement4);
		vAnim7.setDuration(80);
		vAnim5.addAnimation(vAnim7);
		vAnim5.setFillAfter(false);
		vAnim5.setDuration(80);


		boardLayout2.invalidate();


		refreshMainFrame();


		if(cardSlot08.getAnimation() != null)
			cardSlot08.clearAnimation();


		if(cardSlot09.getAnimation() != null)
			cardSlot09.clearAnimation();

	

		if(bottomAnimCard.getAnimation() != null)
			bottomAnimCard.clearAnimation();

		

		if(cardSlot07.getAnimation() != null)
			cardSlot07.clearAnimation();



		
		cardSlot07.setAnimation(null);
		cardSlot07.setVisibility(View.VISIBLE);

		
		cardSlot09.setAnimation(null);
		cardSlot09.setVisibility(View.VISIBLE);



		bottomAnimCard.setAnimation(null);
		bottomAnimCard.setVisibility(View.VISIBLE);

	

		cardSlot08.setAnimation(null);
		cardSlot08.setVisibility(View.VISIBLE);


		Logger.debug("_BACK_CARD : 6180");


		cardSlot08.setVisibility(View.VISIBLE);	

	
		bottomAnimCard.setVisibility(View.VISIBLE);

		
		cardSlot09.setVisibility(View.VISIBLE);

		
		cardSlot07.setVisibility(View.VISIBLE);


		//--------------------------------------
		cardDistributionStopped = false;

		animationEndCount = 0;

		Logger.debug("isAnimStop : cardDistribute : "+cardDistributionStopped);


		Logger.debug("_MESSAGE : 6150");


		actionHelper.playDeal();
		


		Logger.debug("_ANIMATION bottom anim start init");
		bottomAnimCard.startAnimation(vAnim1);



		Logger.debug("_DEALING_CARDS ");



		vAnim2.setAnimationListener(new Animation.AnimationListener() 
		{
			public void onAnimationStart(Animation anim)
			{

				bottomAnimCard.bringToFront();
				messageText.bringToFront();

			}

			public void onAnimationRepeat(Animation anim) 
			{

			}
			public void onAnimationEnd(Animation anim)
			{

				Logger.debug("_ANIMATION bottom end");

				if(bottomAnimCard.getAnimation() != null)
					bottomAnimCard.clearAnimation();

				animationEndCount++;


				if(! cardDistributionStopped)
				{


					if(handCards.size() >= 13)
					{

						if(bottomAnimCard.getAnimation() != null)
							bottomAnimCard.clearAnimation();
						bottomAnimCard.setVisibility(View.GONE);

						cardBackIcon.setVisibility(View.GONE);
						
						
						messageText.setVisibility(View.GONE);


						Logger.debug(">>>>>    mycard array full and start bid-selectiion....at 1");

					}

					else
					{
						actionHelper.playDeal();
						moveNextCardToPlayed();
						cardSlot07.startAnimation(vAnim4);

					}
					
				}

				else
				{

					animationEndCount = 0;

					messageText.setVisibility(View.GONE);


					if(bottomAnimCard.getAnimation() != null)
						bottomAnimCard.clearAnimation();
					bottomAnimCard.setVisibility(View.GONE);

					cardBackIcon.setVisibility(View.GONE);

				}

			}
		});

		vAnim6.setAnimationListener(new Animation.AnimationListener() 
		{
			public void onAnimationStart(Animation anim)
			{


			}

			public void onAnimationRepeat(Animation anim) 
			{

			}




			public void onAnimationEnd(Animation anim)
			{
				if(cardSlot07.getAnimation() != null)
					cardSlot07.clearAnimation();

				animationEndCount++;

				if(! cardDistributionStopped)
				{


					if(handCards.size() >= 13)
					{

						if(cardSlot07.getAnimation() != null)
							cardSlot07.clearAnimation();
						setDealtCardsVisible(false);
						cardSlot07.setVisibility(View.GONE);

						cardBackIcon.setVisibility(View.GONE);

						animationEndCount = 0;


						messageText.setVisibility(View.GONE);


						Logger.debug(">>>>>    mycard array full and start bid-selectiion....at 2");


						startBidSelection();
					}

					else
					{
						actionHelper.playDeal();
						cardSlot08.startAnimation(vAnim3);
					}
					
				}

				else
				{

					animationEndCount = 0;
					messageText.setVisibility(View.GONE);


					if(cardSlot07.getAnimation() != null)
						cardSlot07.clearAnimation();

					if(autoPlayNext)
						updateSuitIcons();


					cardSlot07.setVisibility(View.GONE);

					cardBackIcon.setVisibility(View.GONE);

				}

			}
		});



		vAnim3.setAnimationListener(new Animation.AnimationListener() 
		{
			public void onAnimationStart(Animation anim)
			{

			}

			public void onAnimationRepeat(Animation anim) 
			{

			}

			public void onAnimationEnd(Animation anim)
			{

				if(cardSlot08.getAnimation() != null)
					cardSlot08.clearAnimation();

				animationEndCount++;


				if(! cardDistributionStopped)
				{


					if(handCards.size() >= 13)
					{

						if(cardSlot08.getAnimation() != null)
							cardSlot08.clearAnimation();
						setDealtCardsVisible(false);
						cardSlot08.setVisibility(View.GONE);

						cardBackIcon.setVisibility(View.GONE);

						animationEndCount = 0;
						
						
						messageText.setVisibility(View.GONE);


						Logger.debug(">>>>>    mycard array full and start bid-selectiion....at 3");


					}
					else
					{

						actionHelper.playDeal();
						cardSlot09.startAnimation(vAnim5);

					}

				}

				else
				{

					animationEndCount = 0;
					messageText.setVisibility(View.GONE);


					if(cardSlot08.getAnimation() != null)
						cardSlot08.clearAnimation();


					if(autoPlayNext)
						updatePartnerHandViews();


					cardSlot08.setVisibility(View.GONE);


					cardBackIcon.setVisibility(View.GONE);

				}

			}
		});


		vAnim7.setAnimationListener(new Animation.AnimationListener() 
		{
			public void onAnimationStart(Animation anim)
			{

			}

			public void onAnimationRepeat(Animation anim) 
			{

			}

			public void onAnimationEnd(Animation anim)
			{

				if(cardSlot09.getAnimation() != null)
					cardSlot09.clearAnimation();

				animationEndCount++;



				if(! cardDistributionStopped)
				{


					if(handCards.size() >= 13)
					{

						if(cardSlot09.getAnimation() != null)
							cardSlot09.clearAnimation();
						cardSlot09.setVisibility(View.GONE);

						cardBackIcon.setVisibility(View.GONE);

						animationEndCount = 0;
						messageText.setVisibility(View.GONE);


						Logger.debug(">>>>>    mycard array full and start bid-selectiion....at 4");


					}
					else
					{
						actionHelper.playDeal();
						Logger.debug("_ANIMATION bottom anim start from right");
						bottomAnimCard.startAnimation(vAnim1);

					}
					
				}
				else
				{

					animationEndCount = 0;
					messageText.setVisibility(View.GONE);


					if(cardSlot09.getAnimation() != null)
						cardSlot09.clearAnimation();
					
					if(autoPlayNext)
						updateOpponentHandViews();


					cardSlot09.setVisibility(View.GONE);

					cardBackIcon.setVisibility(View.GONE);

				}

			}
		});	  

	}


	private void handleCardTap(final int cardIndex)
	{

		if (coinsSpent == cardIndex) 
		{
			if(!isLocked)
			{
				actionHelper.playClick();

				cardConfirmed = true;

				cardPickPending=false;

				biddingDone = false;

				markSuitCards(cardIndex);

				Logger.debug(">>>>>>>>    check card = "+cardIndex);


				playCard(cardIndex);
			}
		}

		else 
		{
			isLocked=false;
			coinsSpent = cardIndex;

			refreshHandImages(cardIndex);
		}

	}



	private void advanceDealRound()
	{

		clearPileAnimations();

		countdownSeconds = 5000;

		countdownSeconds /= 1000;
		countdownSeconds = Math.round(countdownSeconds);


		resetRound(true, isPaused);

		showDealer(currentTurn);

		roundNumber2++;

		if(roundNumber2 >= 2)
		{
			startRound(false);
		}else
		{
			startDealAnimation();
		}
	}

	private void refreshHandImages(int selectedIndex) {
		// Reset all card images first
		for (int i = 0; i < handCards.size(); i++) {
			for (int s = 0; s < suits.length; s++) {
				if (handCards.get(i).contains(suits[s]))
					handCardViews[i].setImageResource(actualSCards[s]);
			}
		}
		// Cards marked with "K" get their own images
		for (int i = 0; i < handCards.size(); i++) {
			for (int k = 0; k < suits.length; k++) {
				if (handCards.get(i).contains("K") && handCards.get(i).contains(suits[k]))
					handCardViews[i].setImageResource(actualFaceCCards[k]);
			}
		}
		// Reset positions, then raise the tapped card
		if (selectedIndex != -1) 
		{
			int additionalYOffset = screenMetrics.screenHeight * 15 / 720;
			for (int j = 0; j < handCards.size(); j++) 
			{
				FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
				cardParams.leftMargin = cardXPositions[j];
				cardParams.gravity = Gravity.BOTTOM;
				cardParams.bottomMargin = screenMetrics.screenHeight * -20 / 720;
				handCardViews[j].setLayoutParams(cardParams);
			}

			for (int y = 0; y < suits.length; y++) 
			{
				if (handCards.get(selectedIndex).contains(suits[y]))
				{
					handCardViews[selectedIndex].setImageResource(back_cards[y]);

					FrameLayout.LayoutParams tappedLP = new FrameLayout.LayoutParams((int) cardWidth + 20, (int) cardHeight + 20);
					tappedLP.leftMargin = cardXPositions[selectedIndex];
					tappedLP.gravity = Gravity.BOTTOM;
					tappedLP.bottomMargin = screenMetrics.screenHeight * -10 / 720;
					handCardViews[selectedIndex].setLayoutParams(tappedLP);
				}
			}
		}
	}



}
