/*
 * Shows the first post of a topic as a list of rows, where each row's type picks a holder and a
 * layout. onViewCreated reads the topic from the arguments, rewrites its HTML so that paragraphs
 * become line breaks, and adds it as a single type-0 row. That row is shown at once with
 * Html.fromHtml. Meanwhile an AsyncTask parses the same HTML again with inline images fetched
 * through Glide. When the task finishes it caches the result in the adapter and rebinds row 0,
 * which then shows the cached text. The other types render plain HTML, one image URL or unparsed
 * text.
 */
package ua.lanritec.forum.controllers.parser;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.xml.sax.XMLReader;

import ua.lanritec.forum.R;
import ua.lanritec.forum.controllers.ToolbarController;
import ua.lanritec.forum.helpers.ClickableLinkMovementMethod;
import ua.lanritec.forum.rest.model.TopicEntity;

public class TestParserController extends ToolbarController {

    @BindView(R.id.list) RecyclerView list;
    @BindView(R.id.empty) FrameLayout empty;
    @BindView(R.id.progress) FrameLayout progress;

    ThreadAdapter adapter;

    /**
     * Rows in display order. Each row's type must be handled the same way by onCreateViewHolder
     * and onBindViewHolder, because binding casts the holder according to that type.
     */
    ArrayList<ParserItem> items = new ArrayList<>();

    TopicEntity post;

    public TestParserController(Bundle args) {
        super(args);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_forum, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);

        // The arguments must carry a TopicEntity under "post" whose first post has non-null
        // content, since the code below uses it without checks.
        post = getArgs().getParcelable("post");

        // Clearing first stops rows from piling up when the view is created again. The new adapter
        // also starts with no cached parse.
        items.clear();

        adapter = new ThreadAdapter();
        LinearLayoutManager lm = new LinearLayoutManager(getApplicationContext());
        list.setLayoutManager(lm);
        list.setAdapter(adapter);

        // Normalize paragraphs to line breaks and collapse runs of breaks into one blank line
        String raw = post.getFirstPost().getContent();
        // Only the exact lowercase tags <p>, </p> and <br> are matched. For example,
        // "<p>A</p><p>B</p>" becomes "\nA\n\nB\n", then "A\n\nB" after trim, then "A<br><br>B". A
        // run of three or more breaks, such as "A<br><br><br>B", collapses to "A<br><br>B".
        raw = raw.replaceAll("<p>", "<br>")
                .replaceAll("</p>", "<br>")
                .replaceAll("<br>", "\n")
                .trim()
                .replaceAll("\n", "<br>")
                .replaceAll("(<br>\\s*){2,}", "<br><br>")
        ;

        // A single type-0 row is added at position 0, which is the position HtmlParseTask
        // refreshes.
        items.add(new ParserItem(0, raw));
        adapter.notifyDataSetChanged();
    }

    class ThreadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        class ContentHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.text1) TextView textView;

            public ContentHolder(View v){
                super(v);
                ButterKnife.bind(this, v);

                // A tapped link opens its URL with an ACTION_VIEW intent, started through the
                // controller as a new task.
                textView.setMovementMethod(new ClickableLinkMovementMethod(){
                    @Override
                    public void onLinkClicked(String URL) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        TestParserController.this.startActivity(intent);
                    }
                });
                // With no transformation method, the spanned text is shown as it is, for example
                // without all-caps applied by the layout.
                textView.setTransformationMethod(null);
            }

            /**
             * While nothing is cached, each bind shows the HTML without images and starts a new
             * background parse. Once cachedText is set, it is shown instead and the text argument
             * is ignored.
             */
            void bindContent(String text) {
                if (cachedText != null) {
                    textView.setText(cachedText);
                } else {
                    textView.setText(Html.fromHtml(text));

                    // Re-parse in the background with inline images loaded
                    HtmlParseTask task = new HtmlParseTask();
                    // execute receives this String[] itself as its varargs array, which is why
                    // doInBackground can cast params back to String[]. Only element 0 is read.
                    task.execute(new String[]{text, null, null});
                }
            }
        }

        class ImageHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.im_img) ImageView imageView;

            public ImageHolder(View v){
                super(v);
                ButterKnife.bind(this, v);
            }

            /**
             * Glide loads src asynchronously and scales it to fit inside imageView.
             */
            void bindImage(String src) {
                Glide.with(getApplicationContext())
                        .load(src)
                        .fitCenter()
                        .into(imageView);
            }
        }

        class RichHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.text1) TextView textView;

            public RichHolder(View v){
                super(v);
                ButterKnife.bind(this, v);
            }

            void bindRichText(String text){
                // The text is set as given, with no HTML parsing.
                textView.setText(text);
            }
        }

        class TextHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.text1) TextView textView;

            public TextHolder(View v){
                super(v);
                ButterKnife.bind(this, v);
            }

            void bindText(String text){
                textView.setText(Html.fromHtml(text));
            }
        }

        /**
         * Parse result shared by every ContentHolder of this adapter. It is null until the first
         * HtmlParseTask finishes.
         */
        Spanned cachedText = null;

        class HtmlParseTask extends AsyncTask {

            protected Spanned parseHtml(String... text) {
                // The ImageGetter is called on the background thread for each img tag. get()
                // blocks until Glide has loaded the image, so this code must stay off the main
                // thread.
                Spanned spanned = Html.fromHtml(text[0], new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        try {
                            // Images are requested at 500 by 500 pixels. The bounds are then set
                            // to the drawable's intrinsic size, because a drawable with empty
                            // bounds has zero size in the text.
                            com.bumptech.glide.load.resource.drawable.GlideDrawable drawable = Glide.with(getApplicationContext())
                                    .load(source)
                                    .into(500, 500)
                                    .get();

                            drawable.getCurrent().setBounds(0, 0, drawable.getCurrent().getIntrinsicWidth(), drawable.getCurrent().getIntrinsicHeight());
                            return drawable.getCurrent();

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                }, new Html.TagHandler() {
                    // The handler does nothing, so tags that Html does not handle itself are
                    // dropped while their text is kept.
                    @Override
                    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                    }
                });
                return spanned;
            }

            /**
             * Runs on the main thread through onPostExecute. Storing the result before
             * notifyItemChanged(0) makes the rebind take the cached branch of bindContent.
             */
            protected void applyResult(Spanned result) {
                super.onPostExecute(result);
                cachedText = result;

                adapter.notifyItemChanged(0);
            }

            /**
             * AsyncTask is used as a raw type, so params and the result are plain Objects; these
             * overrides only cast them and pass them on.
             */
            @Override
            protected Object doInBackground(Object[] params) {
                return parseHtml((String[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                applyResult((Spanned) result);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The stored type decides which holder onCreateViewHolder creates.
            return items.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Types 0 and 1 share the text layout but get different holders, and type 2 uses the
            // image layout. Any other value, such as 3 or -1, gets the rich layout and a
            // RichHolder.
            if (viewType == 0) {
                View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.listitem_parser_text, parent, false);
                return new ContentHolder(v);

            } else if (viewType == 1) {
                View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.listitem_parser_text, parent, false);
                return new TextHolder(v);

            } else if (viewType == 2) {
                View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.listitem_parser_image, parent, false);
                return new ImageHolder(v);

            } else {
                View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.listitem_parser_rich, parent, false);
                return new RichHolder(v);

            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The branches match onCreateViewHolder, so each cast fits the holder that was created
            // for the same type.
            ParserItem item = items.get(position);
            if (item.type == 0) {
                ((ContentHolder)holder).bindContent(item.content);
            } else if (item.type == 1) {
                ((TextHolder)holder).bindText(item.content);
            } else if (item.type == 2) {
                ((ImageHolder)holder).bindImage(item.content);
            } else {
                ((RichHolder)holder).bindRichText(item.content);
            }
        }
    }

    /**
     * One row: type selects the holder, and content is the HTML, image URL or text that the holder
     * displays.
     */
    private class ParserItem{
        int type;
        String content;

        public ParserItem(int type, String content){
            this.type = type;
            this.content = content;
        }
    }
}
