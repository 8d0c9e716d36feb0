/*
 * Shows a fixed block of biography text by inflating the fragment's layout, finding one text view
 * in it and putting the whole string into that view each time the view is created.
 */
package com.bradator.yanick_music.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradator.yanick_music.R;

public class Biography extends Fragment {
    /**
     * Reassigned on every onCreateView, so it always points into the most recently inflated view,
     * not an earlier one from before a back-stack return.
     */
    private TextView bioText;
    /**
     * One compile-time concatenation of literals; each "\n\n" pair leaves a blank line between
     * paragraphs, and "\t" after a bullet character indents that item. The field is
     * package-private and not final, so code in the same package could replace the text before
     * onCreateView reads it.
     */
    String bio = "ABOUT MINSTREL JORIM\n" +
            "\"More than music, Blissful \n" +
            "Heavenly Melody that Uplifts!\"\n" +
            "(The Word of God: My Heart, My Life.... My   Music!)\n" +
            "\n" +
            "Jorim is an International Multi-award Winning Best Record Selling Psalmist, Worship Minister, Leader and Song Writer. He is a devoted and proud member of the Believers’ LoveWorld Nation (aka Christ Embassy). The teachings of his Man of God Rev. Dr. Chris Oyakhilome Dsc. DD over the years have largely impacted his rapidly expanding music ministry wide across the globe.\n" +
            "\n" +
            "Jorim is a passionately yielded student of the Word of God and he uses his personal successes and victories in the Word as taught by his Man of God converting same into heavenly uplifting melodies. He has released the World acclaimed Three Albums -  \"Heart of Worship\", (2016) “The Calves of Our Lips” (2017) and “Marpe” (2018) constituents of over 54 praise worship songs originally written by him by virtue of the Holy Spirit; currently on sale and distribution on all online stores in over 2, 167 cities of the world making a total of 1.4 million cd units sold worldwide with the Marpe album being accredited a Gold album; amongst which are international award winning worship songs such as \"Great I am Healing Has Come Reprise\";  \"All I Am\"; \"You Deserve\"; \"I Run to You\"; \"Alleluia\" ; \"Victory Parade\" and of course the global anthem “Healing Rain”.  The Song “Healing Rain” hit the record of over 11 000 000 million streams online in less than five months upon its release in 2016 and have been translated all over the world in over 30 languages. As of March 2018 it hit the record of 57.3 million purchasable streams on Deezer earning him the Prestigious European Commission Border Breaker Award in 2017. He has also offered the world the life celebrated melodies of our identity in Christ — these are life altering praise melodies such as \"Satisfaction\"; \"You Are Love\"; \"Burn\" and \"Soldiers.\" H\n" +
            "\n" +
            "Jorim has toured with these albums in over 123 cities of the world amongst which: Florida, Michigan, Austin Texas, Chicago, Ohio, Washington DC, Phoenix, Dallas leading thousands in worship including prominent figures such as the President Elect His Excellency Donald Trump of the United States of America during the 2016 electoral campaign. He had also toured in London, France, Spain, Italy, Russia, Czech Republic, Germany, Switzerland, Belgium, the Netherlands, the South Pacific and Southern America (Mexico, Brazil, Columbia, Peru) and Asia (Malaysia, Taiwan, Singapore, Japan, India and Seoul South Korea) and Australia. Each event recklessly backed by the Miracle working power of God at work on his music – endless streams of miracles and healings!\n" +
            "\n" +
            "His song writings and melodies have earned him over 100 international awards the major ones being : \n" +
            "\n" +
            "•\tBest Song Writer Gospel Category, MELV and Canada Music Week, Canada - Jorim received this twice in a row in the year April 2017 and May 2018 none other than the most enviable award of Best Rising Song writer from Africa With Leading International Impact for his sublime piece “ALL I AM” from His The Calves of Our Lips album which sold 127, 9804 copies in Canada; and the single “I am yours” Feat. Dynamo – which concomitantly won Best Worship Gospel Song (International Act) in May 2018…He also won in May 2018 the Internet Breaker Gospel Artist award impact from Africa when his single “Elohai Adonai” made over  4 million streams as of  December 2017;\n" +
            "\n" +
            "•\tMost Streamed Worship and Praise Song From Africa, Deezer Awards UK, Ireland and Scotland - His songs “I RUN TO YOU (THE GOD OF ALL COMFORT” and “SATISFACTION” made triode heels in Europe with over 40 million downloads: 29, 681, 203 and 11, 239, 219 downloads respectively. These too qualified and have been nominated for the EU 2017 Streaming European Choice Awards and won each respectively in their own rights; and\n" +
            "\n" +
            "•\tBest Worship Song Brazil, Puerto Rico, Ecuador, Mexico, Columbia, Argentina Australia and New Zealand - The most popular of all his songs “HEALING RAIN” and “GREAT I AM” won a couple of Gospel awards for best worship songs in Brazil, Puerto Rico, Mexico, Columbia, Peru, Panama, Australia and the Dominican Republic. Etc. The Song Healing Rain most especially has been translated by these countries in Spanish and Portuguese and brings hope to millions in Latin America.\n" +
            "\n" +
            "Every melody is a victory note. His utmost desire is to spread the Gospel of our Lord Jesus Christ recklessly to the ends of the earth through worship and praises wherewith every race, tongue and tribe in one accord lift up holy hands in worship to the One and Only True God  – JESUS CHRIST: Isaiah 66:18-21 (MSG).\n" +
            "\n" +
            "“I know everything they’ve ever done or thought. I’m going to come and then gather everyone—all nations, all languages. They’ll come and see my glory. I’ll set up a station at the center. I’ll send the survivors of judgment all over the world: Spain and Africa, Turkey and Greece, and the far-off islands that have never heard of me, who know nothing of what I’ve done nor who I am. I’ll send them out as missionaries to preach my glory among the nations. They’ll return with all your long-lost brothers and sisters from all over the world. They’ll bring them back and offer them in living worship to God. They’ll bring them on horses and wagons and carts, on mules and camels, straight to my holy mountain Jerusalem,” says God. “They’ll present them just as Israelites present their offerings in a ceremonial vessel in the Temple of God. I’ll even take some of them and make them priests and Levites,” says God.”\n" +
            "\n" +
            "In so doing, God Hitherto promised to bring through him hope, healing and an unending stream of the miraculous to millions all around the world. The core scriptures amongst many others reflecting his Music Ministry as spelt out by the Holy Spirit are:\n" +
            "\n" +
            "Firstly, Matthew 10:8 (MSG) which stipulates: “Jorim Go to the lost, confused people tell them that the kingdom is here. Bring health to the sick. Raise the dead. Touch the untouchables. Kick out the demons. You have been treated generously, so live generously.” Read concurrently with Job 16:5 (MEV) and Jeremiah 31:14 (MSG) where God made it abundantly clear that by the movement of his lips through worship and praise many lives will find peace, fulfillment, healing and Joy. The book of Job above postulates: “I would strengthen you with my mouth and the moving of my lips shall relieve your grief” Withal, Jeremiah infra affirms: “…convert their weeping into laughter, lavishing comfort, invading their grief with joy.” And through his worship songs God says:\n" +
            "\n" +
            "‘I’ll turn things around for my people. I’ll compassionately come in and rebuild homes. The town will be rebuilt on its old foundations; the mansions will be splendid again. Thanksgivings will pour out of the windows; laughter will spill through the doors. Things will get better and better. Depression days are over. They’ll thrive, they’ll flourish. The days of contempt will be over.” - (Jeremiah 30:18 MSG).\n" +
            "\n" +
            "Sorrow, pain, depression, cancer, HIV, all sorts of sicknesses, infirmities of the body; financial, business, and career, academic; and marital struggles will dissipate!! God made it abundantly clear to him that He is not “merely entertainment  – a country singer of sad love songs playing a guitar they love to hear you but nothing comes of it!”  (Ezekiel 33:32 MSG); rather he is an oracle of God through worship for God's Spirit speaks through him in music, God’s Word takes shape on his tongue through praises and worship like David (2 Samuel 23:2 MSG).  Explicitly God said I am calling you to the nations making you “the talk of the nations”(Psalms 126:3 MSG); For “…people will meet on street corners and in front of their houses and say, ‘Let’s go hear the latest news from God” (Ezekiel 33:30 MSG). The Holy Spirit further made references to Isaiah 49:6 (MSG) which exhorts: “You’re my dear servant, Jorim, through whom I’ll shine.” I’m setting you up as a light for the nations so that MY SALVATION becomes GLOBAL!” And Isaiah 60:3 (VOICE) – It asseverates “Nations north and south, peoples east and west, will be drawn to your light, will find purpose and direction by your light. In the radiance of your rising, you will enlighten the leaders of nations.”\n" +
            "\n" +
            "His music he prays always to hail directly from the throne room in heaven from the presence of the Father and to be the answer to the cries of billions all around the world bringing soothing divine peace, results and the presence of heaven, God and the power for the miraculous into every nation; and into every home, school, office, church and vicinities in all the corners of the earth all to the Glory of the ONLY God, King of kings and The Rule: JESUS CHRIST – THE MESSIAH!!!\n" +
            "\n" +
            " God Bless You Richly!";


    /**
     * Runs each time the fragment needs a fresh view hierarchy, for example on first display and
     * again after returning from the back stack.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_biography, container, false);

        // The lookup is done on the freshly inflated view because getView() still returns null
        // while onCreateView is running.
        bioText = view.findViewById(R.id.bio_text);



        // Set on every view creation, so a recreated view shows the same text without any saved
        // state.
        bioText.setText(bio);

        // Returned unattached, since inflate was called with attachToRoot false; the fragment
        // framework adds it to the container itself.
        return view;
    }

}
