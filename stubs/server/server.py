#!/usr/bin/env python3
"""Stand-in for the app's own HTTP back ends, on 127.0.0.1 only.

It stands in for the servers behind the Remote Config base URLs (content/course, mentor, social,
practice logging, payments, user journey, update, topic, auth and the pitch-analysis API), for the
ip-api.com country lookup and for presigned S3 uploads and downloads. Requests and answers follow
the app's own request and response classes (their JSON names). What the app saves (user, practice
sessions, favourites, uploads, chat messages, purchase records...) is kept in memory (and in
--state FILE when given) and returned when read; course, lesson, song, search and plan content comes
from data.json beside this file. Payments answer as for an unpaid user; the country comes from
--country.

    python3 stubs/server/server.py [--port 8765] [--country IN] [--state FILE]

Each base URL gets a path prefix (see remote-config.properties): /content/ /mentor/ /social/
/psds/ /payment/ /journey/ /update/ /topic/ /auth/ /riyaz/. Retrofit paths that start with "/"
drop that prefix, so an unprefixed path is served by its endpoint name as well.
"""
import argparse, base64, datetime, gzip, hashlib, json, math, os, re, struct, threading, time, uuid, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, quote, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, 'data.json'), encoding='utf-8'))
PREFIXES = ('content', 'mentor', 'social', 'psds', 'payment', 'journey', 'update', 'topic', 'auth', 'riyaz')
OPT = argparse.Namespace(port=8765, country='IN', state=None)
LOCK = threading.RLock()
STATE = {}      # what clients saved: name -> {user id -> value}
BLOBS = {}      # S3 stand-in: key -> bytes


# ---------------------------------------------------------------- state and small helpers

def load_state():
    if OPT.state and os.path.exists(OPT.state):
        STATE.update(json.load(open(OPT.state, encoding='utf-8')))
        d = OPT.state + '.s3'
        for root, _, files in os.walk(d):
            for f in files:
                p = os.path.join(root, f)
                BLOBS[os.path.relpath(p, d).replace(os.sep, '/')] = open(p, 'rb').read()


def save_state(blob_key=None):
    if not OPT.state:
        return
    with LOCK:
        tmp = OPT.state + '.tmp'
        json.dump(STATE, open(tmp, 'w', encoding='utf-8'))
        os.replace(tmp, OPT.state)
        if blob_key is not None:
            p = os.path.join(OPT.state + '.s3', *blob_key.split('/'))
            os.makedirs(os.path.dirname(p), exist_ok=True)
            open(p, 'wb').write(BLOBS[blob_key])


def bucket(name, uid, default):
    """The per-user record list or dict called name (created on first use)."""
    return STATE.setdefault(name, {}).setdefault(uid or 'anonymous', default)


def uid_of(b):
    return b.get('user_id') or b.get('uid') or b.get('userId') or 'anonymous'


def now_ms():
    return int(time.time() * 1000)


def iso(ms):
    # UTC with milliseconds and no zone, as the app parses it (DateUtils: yyyy-MM-dd'T'HH:mm:ss.SSS)
    return datetime.datetime.fromtimestamp(ms / 1000, datetime.timezone.utc).strftime('%Y-%m-%dT%H:%M:%S.%f')[:-3]


def day_of(ms):
    return datetime.datetime.fromtimestamp(ms / 1000).date()


def ok(**kw):
    return dict(message='success', message_code=200, **kw)


def fail(code, message, **kw):
    return dict(message=message, message_code=code, **kw)


def pick(d, *keys):
    return {k: d.get(k) for k in keys}


def page(items, b, size=20):
    n = int(b.get('page_number') or 0)
    return items[n * size:(n + 1) * size], n, (n + 1) * size >= len(items)


def url(ctx, path):
    return 'http://%s/%s' % (ctx['host'], path.lstrip('/'))


def media(ctx, name):
    return url(ctx, '/media/%s.png' % quote(name))


# ---------------------------------------------------------------- content from data.json

def courses(kind=None):
    return [c for c in DATA['courses'] if kind is None or c['kind'] == kind]


def course(cid):
    return next((c for c in DATA['courses'] if c['uid'] == cid), None)


def lessons_of(c):
    return [(m, l) for m in c['modules'] for l in m['lessons']]


def find_lesson(lid, cs=None):
    for c in cs or DATA['courses']:
        for m, l in lessons_of(c):
            if l['uid'] == lid:
                return c, m, l
    return None, None, None


def own_songs():
    """The users' own songs (an upload once its file is in, a song added from a shared YouTube link), each a
    course of one sing-along lesson in the catalogue's form (a take is saved for exercise and sing-along
    lessons), in C3, whose files lesson_file makes as a catalogue lesson's: 10 s on one note."""
    with LOCK:
        songs = [(u['uid'], u['title'], u['key'], 'user_uploads', 'user_upload')
                 for us in STATE.get('uploads', {}).values() for u in us if u['status'] == 'processed']
        songs += [(r['lesson_uid'], r['lesson_title'], r['audio_file_key'], r['course_id'], 'byoc')
                  for rs in STATE.get('byoc', {}).values() for r in rs]
    return [dict(uid=cid, modules=[dict(uid=cid, lessons=[dict(
        uid=lid, title=title, lessontype='singalong', shrutis='C3', parentshrutis='C3', parentmaleshrutis='C3',
        parentfemaleshrutis='C3', bpm=80, beatspermeasure=4, timestamps=[], checklist_data=[], lesson_source=source, isAnnotated=False,
        media=[dict(uid=lid + '_C', shruti='C3', localpath=key, audiolength=10000, filehashes=dict(m4aFile='v1', pitchFile='v1', transFile='v1'),
                    audiotype='audio/m4a')])])]) for lid, title, key, cid, source in songs]


def thumb(ctx, c):
    return media(ctx, c['uid'])


def course_info(ctx, c):
    ls = lessons_of(c)
    info = {k: c.get(k) for k in ('artists', 'category', 'description', 'journey_id', 'order_no', 'summary',
                                   'title', 'tradition_id', 'uid', 'youtubeurl', 'teachers_catalog')}
    info.update(content_lock=c.get('content_lock', 0), createdat=c.get('createdat', 1700000000),
                lastupdate=c.get('lastupdate', 1700000000), finalpurchaseid=c.get('finalpurchaseid', ''),
                imageurl=thumb(ctx, c), isactive=True, isfree=c.get('content_lock', 0) == 0,
                minappversion=0, maxappversion=999999, minsupportediosversion=0, maxsupportediosversion=999999,
                modules=[m['uid'] for m in c['modules']], numaudiolessons=len(ls),
                checkListData=c.get('checklist', []))
    return info


def module_info(ctx, c, m):
    i = {k: m.get(k, '') for k in ('actors', 'description', 'moduletype', 'title', 'uid', 'youtubeurl')}
    i.update(imageurl=media(ctx, m['uid']), lessons=[l['uid'] for l in m['lessons']], parentuid=c['uid'],
             movie=m.get('movie'), singers=m.get('singers'), song_year=m.get('song_year'))
    return i


def lesson_info(ctx, m, l):
    # A lesson without media, quizzes or reflections (a video) has no medias at all, not an empty list.
    i = {k: v for k, v in l.items() if k not in ('media', 'quizzes', 'reflections')}
    i.update(parentuid=m['uid'], imageurl=media(ctx, l['uid']), thumbnail_url=media(ctx, l['uid']),
             medias=','.join(x['uid'] for x in l.get('media', [])) or ','.join(q['uid'] for q in l.get('quizzes', []) + l.get('reflections', [])) or None)
    return i


def media_info(l):
    return [dict(x, parentuid=l['uid'], filehashes=x.get('filehashes', {})) for x in l.get('media', [])]


def sections(kind):
    return [s for s in DATA['sections'] if s['kind'] == kind]


def section_json(s):
    return pick(s, 'id', 'name', 'order_no', 'genre_id')


def ktor_course(ctx, c, uid):
    owned = any(p['course_id'] == c['uid'] and p.get('verified') for p in bucket('purchases', uid, []))
    r = dict(id=c['uid'], title=c['title'], order_no=c['order_no'], section_id=c['section_id'],
             thumbnail_url=thumb(ctx, c))
    if c.get('google_play_product'):
        r.update(google_play_product=c['google_play_product'], discount_percentage=c.get('discount_percentage', 0),
                 user_owned=owned)
    return r


def rec_course(ctx, c):
    return dict(content_id=c['uid'], title=c['title'], content_type=c['kind'], order=c['order_no'],
                thumbnail_url=thumb(ctx, c), primary_tag=c['tags'][0], similarity=1.0,
                overlay_url=None, teachers_catalog=c.get('teachers_catalog', False))


def rec_song(ctx, c):
    return dict(content_id=c['uid'], title=c['title'], content_type='song', song_id=c.get('song_id'),
                order=c['order_no'], thumbnail_url=thumb(ctx, c), primary_tag=c['tags'][0], similarity=1.0,
                overlay_url=None, tags=[tag_ref(t) for t in c['tags']], has_course_type_variant=False)


def tag_ref(tid):
    t = next((t for t in DATA['tags'] if t['id'] == tid), {'id': tid, 'title': tid})
    return {'id': t['id'], 'title': t['title']}


def matches(c, term):
    term = (term or '').strip().lower()
    hay = ' '.join([c['title'], c.get('artists', ''), c.get('summary', ''), c.get('description', '')] +
                   [tag_ref(t)['title'] for t in c['tags']] +
                   [x['title'] for _, x in lessons_of(c)]).lower()
    return bool(term) and all(w in hay for w in term.split())


# ---------------------------------------------------------------- what the user did (derived)

def practice_events(uid):
    """(time ms, practice ms, kind, record) for every logged practice of the user."""
    ev = [(p['ts'], int(p['psd'].get('total_practice_time_ms') or p['psd'].get('lesson_len_ms') or 0), 'psd', p)
          for p in bucket('psds', uid, [])]
    ev += [(s['ts'], int(s.get('duration') or 0) * 1000, 'summary', s) for s in bucket('summaries', uid, [])]
    ev += [(a['ts'], 0, 'activity', a) for a in bucket('activities', uid, [])]
    return sorted(ev, key=lambda e: e[0])


def practised_days(uid):
    return {day_of(e[0]) for e in practice_events(uid) if e[2] != 'activity'}


def course_progress(uid, c):
    """lesson id -> best lesson score, from the logged PSDs of course c."""
    best = {}
    for p in bucket('psds', uid, []):
        d = p['psd']
        if d.get('course_id') == c['uid'] or any(l['uid'] == d.get('lesson_id') for _, l in lessons_of(c)):
            s = d.get('lesson_score') if d.get('lesson_score') is not None else d.get('score') or 0
            best[d.get('lesson_id')] = max(best.get(d.get('lesson_id'), 0), float(s or 0))
    return best


def is_completed(uid, c):
    done = course_progress(uid, c)
    return all(l['uid'] in done for _, l in lessons_of(c))


def active_courses(ctx, uid, kind=None):
    seen, out = set(), []
    for p in sorted(bucket('psds', uid, []), key=lambda p: -p['ts']):
        c, m, l = find_lesson(p['psd'].get('lesson_id'))
        c = course(p['psd'].get('course_id')) or c
        if not c or c['uid'] in seen or (kind and c['kind'] != kind) or is_completed(uid, c):
            continue
        seen.add(c['uid'])
        m = m or c['modules'][0]
        out.append(dict(course_uid=c['uid'], course_name=c['title'], module_uid=m['uid'], module_title=m['title'],
                        module_sequence_number=c['modules'].index(m) + 1, last_practiced=iso(p['ts']),
                        course_thumbnail=thumb(ctx, c), total_modules=len(c['modules'])))
    return out


def short(ctx, c):
    return dict(uid=c['uid'], title=c['title'], thumbnail_url=thumb(ctx, c))


def saved_courses(ctx, uid, kind=None):
    return [dict(course_id=c['uid'], title=c['title'], thumbnail_url=thumb(ctx, c))
            for c in map(course, bucket('saved', uid, [])) if c and (kind is None or c['kind'] == kind)]


def completed_courses(ctx, uid, kind=None):
    return [short(ctx, c) for c in courses(kind) if c['uid'] in {
        x['course_id'] for x in active_like(uid)} and is_completed(uid, c)]


def active_like(uid):
    return [{'course_id': (course(p['psd'].get('course_id')) or find_lesson(p['psd'].get('lesson_id'))[0] or {}).get('uid')}
            for p in bucket('psds', uid, [])]


def claps(uid, since_ms=0):
    return sum(int(a.get('point') or 0) for a in bucket('activities', uid, []) if a['ts'] >= since_ms)


def voice_resume(uid):
    v = dict(breath_capacity=None, breath_control=None, natural_speaking_pitch=None, pitch_accuracy=None,
             vocal_range=None, voice_agility=None, duration=None)
    for s in bucket('summaries', uid, []):
        for k in v:
            if k != 'duration' and s.get(k) is not None:
                v[k] = s[k]
    v['natural_speaking_pitch'] = v['natural_speaking_pitch'] or STATE.get('users', {}).get(uid, {}).get('natural_speaking_pitch')
    # the minutes of every saved practice session (the Me tab's "Total Time ... min")
    v['duration'] = str(round(sum(e[1] for e in practice_events(uid)) / 60000))
    return v


# ---------------------------------------------------------------- handlers: content (course_base_url)

def h_practice_courses(ctx, b):
    uid = uid_of(b)
    return ok(data={'courses': [ktor_course(ctx, c, uid) for c in courses('practice')],
                    'sections': [section_json(s) for s in sections('practice')]})


def h_self_paced_courses(ctx, b):
    uid, cs = uid_of(b), courses('self_paced')
    return ok(data={'courses': [ktor_course(ctx, c, uid) for c in cs],
                    'featured': [ktor_course(ctx, c, uid) for c in cs if c.get('featured')],
                    'sections': [section_json(s) for s in sections('self_paced')]})


def h_user_practice_courses(ctx, b):
    uid = uid_of(b)
    return ok(data={'recent': active_courses(ctx, uid, 'practice'), 'saved': saved_courses(ctx, uid, 'practice'),
                    'completed': completed_courses(ctx, uid, 'practice')})


def h_user_selfpaced_courses(ctx, b):
    uid = uid_of(b)
    bought = [dict(course_id=c['uid'], title=c['title'], thumbnail_url=thumb(ctx, c)) for c in
              (course(p['course_id']) for p in bucket('purchases', uid, []) if p.get('verified')) if c]
    return ok(data={'recent': active_courses(ctx, uid, 'self_paced'), 'saved': saved_courses(ctx, uid, 'self_paced'),
                    'purchased': bought})


def h_recent_practice(ctx, b):
    return ok(data=active_courses(ctx, uid_of(b), 'practice'))


def h_recent_self_paced(ctx, b):
    return ok(data=active_courses(ctx, uid_of(b), 'self_paced'))


def h_completed(ctx, b):
    return ok(data=completed_courses(ctx, uid_of(b)))


def h_save_course(ctx, b):
    cid, saved = b.get('course_id'), bucket('saved', uid_of(b), [])
    if not course(cid):
        return fail(404, 'course not found')
    if str(b.get('action', '')).lower() in ('remove', 'unsave', 'delete', 'unsaved'):
        if cid in saved:
            saved.remove(cid)
    elif cid not in saved:
        saved.append(cid)
    return ok()


def h_user_uploads(ctx, b):
    ups = bucket('uploads', uid_of(b), [])
    return {'body': [pick(u, 'status', 'remarks', 'duration', 'title', 'uid') for u in reversed(ups)],
            'statusCode': 200}


def h_s3upload_url(ctx, b):
    uid = uid_of(b)
    up_id = 'upload_' + uuid.uuid4().hex[:10]
    ext = (b.get('file_extension') or 'mp3').lstrip('.')
    key = 'user-uploads/%s/%s.%s' % (uid, up_id, ext)
    bucket('uploads', uid, []).append(dict(uid=up_id, title=b.get('title') or up_id, status='pending',
                                          remarks='waiting for the file', duration=None, key=key, ts=now_ms()))
    return {'statusCode': 200, 'body': json.dumps({'url': url(ctx, '/s3/' + key)})}


def h_course_media_url(ctx, b):
    keys = list(b.get('file_keys') or [])
    body = {'signed_urls': [url(ctx, '/s3/' + k) for k in keys]}
    if b.get('file_key'):
        body['signed_url'] = url(ctx, '/s3/' + b['file_key'])
    return {'statusCode': 200, 'body': json.dumps(body)}


def h_lesson_for_upload(ctx, b):
    up = next((u for uid in STATE.get('uploads', {}) for u in STATE['uploads'][uid] if u['uid'] == b.get('uid')), None)
    if not up:
        return {'statusCode': 404, 'body': None}
    media_uid = up['uid'] + '_media'
    lesson = dict(parentuid='user_uploads', uid=up['uid'], medias=media_uid, shrutis=['C'], parentshrutis=['C'],
                  parentmaleshrutis='C', parentfemaleshrutis='G', lessontype='singalong', raga=None, title=up['title'],
                  backingtracks=None, description='Your upload', bpm=80.0, youtubeurl=None, labels=None,
                  beatpersvar=None, svartemplate=None, nbeatssilence=None, vitals=None, laya=None, warmup=None,
                  tala=None, imageurl=media(ctx, up['uid']), timestamps=[], lesson_source_identifier=up['key'],
                  checklist_data=[], is_resource_ready=up['status'] == 'processed', is_annotated=False,
                  beatspermeasure=4, lesson_source='user_upload')
    md = dict(parentuid=up['uid'], uid=media_uid, audiolength=float(up.get('duration') or 0), shruti='C',
              localpath=up['key'], s3M4aFileKey=up['key'], s3VoiceM4aFileKey=None, s3SongM4aFileKey=up['key'],
              s3PitchFileKey=None, s3TransFileKey=None, s3AudioLoopFileKey=None, s3MinusTrackFileKey=None,
              audiotype='song', filehashes={}, pitch_range_midi=None)
    return {'statusCode': 200, 'body': json.dumps({'lesson_details': lesson, 'media_details': md})}


def h_course_details(ctx, b):
    uid, c = uid_of(b), course(b.get('course_id'))
    if not c:
        return fail(404, 'course not found')
    best, ls = course_progress(uid, c), lessons_of(c)
    th = DATA['star_thresholds']
    lp = [dict(lesson_id=l['uid'], thresholds=th, num_of_stars=sum(best[l['uid']] >= t for t in th),
               recent_scores=[best[l['uid']]]) for _, l in ls if l['uid'] in best]
    return ok(course_detail=dict(course_progress=len(best) / max(1, len(ls)), completed=is_completed(uid, c),
                                 saved=c['uid'] in bucket('saved', uid, []), lesson_progress=lp,
                                 thumbnail_url=thumb(ctx, c), course_intro_video=c.get('youtubeurl'),
                                 social_cues=[], objective=None))


def h_search_all_entity(ctx, b):
    mode, term = b.get('mode'), b.get('search_term') or ''
    if mode == 'popular_terms':
        data = {'popular_terms': DATA['popular_terms']}
    elif mode == 'query_suggest':
        words = {w for c in DATA['courses'] for w in [c['title']] + [l['title'] for _, l in lessons_of(c)]}
        data = {'query_suggestions': sorted(w for w in words if term and term.lower() in w.lower())[:10]}
    else:
        data = {'courses': [dict(id=c['uid'], title=c['title'], thumbnail_url=thumb(ctx, c), snippet=c['summary'])
                            for c in DATA['courses'] if matches(c, term)]}
    return ok(data=data)


def search_entity(ctx, uid, title, kind, **kw):
    r = dict(uid=uid, title=title, subtitle=None, content_type=kind, parentuid=None, parent_course_uid=None,
             thumbnail_url=media(ctx, uid), overlay_url='', tags=[], teachers_catalog=False, lesson_type=None,
             parent_title=None, count_of_content=0, has_course_type_variant=False)
    r.update(kw)
    return r


def h_search_content(ctx, b):
    term, uid = b.get('search_term') or '', uid_of(b)
    hit = [c for c in DATA['courses'] if matches(c, term)]
    tl = term.lower()
    res = dict(tags=[search_entity(ctx, t['id'], t['title'], 'tag', count_of_content=sum(t['id'] in c['tags'] for c in DATA['courses']))
                     for t in DATA['tags'] if tl and tl in t['title'].lower()],
               courses=[search_entity(ctx, c['uid'], c['title'], c['kind'], subtitle=c['artists'],
                                      tags=[tag_ref(t) for t in c['tags']], count_of_content=len(lessons_of(c)))
                        for c in hit],
               modules=[search_entity(ctx, m['uid'], m['title'], 'module', parentuid=c['uid'], parent_course_uid=c['uid'],
                                      parent_title=c['title'], count_of_content=len(m['lessons']))
                        for c in DATA['courses'] for m in c['modules'] if tl and tl in m['title'].lower()],
               lessons=[search_entity(ctx, l['uid'], l['title'], 'lesson', parentuid=m['uid'], parent_course_uid=c['uid'],
                                      parent_title=c['title'], lesson_type=l.get('lessontype'))
                        for c in DATA['courses'] for m, l in lessons_of(c) if tl and tl in l['title'].lower()],
               mentor_lessons=[],
               byoc_songs=[search_entity(ctx, s['lesson_uid'], s['lesson_title'], 'byoc')
                           for s in bucket('byoc', uid, []) if tl and tl in s['lesson_title'].lower()])
    return ok(data=res)


def h_music_genres(ctx, b):
    return ok(data=[dict(title=g['title'], order_no=g['order_no'],
                         genres=[dict(id=x['id'], thumbnail_url=media(ctx, x['id']), title=x['title'], order_no=x['order_no'])
                                 for x in g['genres']]) for g in DATA['genre_groups']])


def h_live_classes(ctx, b):
    return ok(data=[dict(section_title=s['section_title'], classes=[dict(lc, thumbnail=media(ctx, lc['id']),
                    institute_thumbnail=media(ctx, lc['institute'])) for lc in s['classes']]) for s in DATA['live_classes']])


def h_user_live_classes(ctx, b):
    leads = [x for x in STATE.get('leads', []) if uid_of(x) == uid_of(b)]
    return ok(data={'active_live_classes': [], 'interested_in_live_classes': sorted({x['live_class_id'] for x in leads})})


def h_live_class_lead(ctx, b):
    if not b.get('live_class_id'):
        return fail(400, 'live_class_id missing')
    STATE.setdefault('leads', []).append(dict(b, ts=now_ms()))
    return {'message': 'lead recorded', 'message_code': 200}


def h_cache_table(ctx, b):
    """SQL statements that bring the client's cache table up to date from data.json's tables."""
    rows = [dict(r, thumbnail_url=url(ctx, r['thumbnail_url'])) if r.get('thumbnail_url') else r
            for r in DATA.get('tables', {}).get(b.get('table_name'), [])]
    fields, since, out = b.get('field_names') or [], b.get('last_updated') or 0, []
    lit = lambda v: 'NULL' if v is None else (str(int(v)) if isinstance(v, bool) else str(v) if isinstance(v, (int, float))
                                               else "'" + str(v).replace("'", "''") + "'")
    for r in rows:
        if int(r.get('updated_at') or 0) > since:
            cols = [f for f in fields if f in r]
            verb = 'INSERT OR REPLACE' if b.get('upsert_supported', True) else 'INSERT'
            out.append('%s INTO %s (%s) VALUES (%s)' % (verb, b['table_name'], ', '.join(cols), ', '.join(lit(r[f]) for f in cols)))
    return ok(data=out)


def h_log_psd(ctx, b):
    psd = b.get('psd_data') or {}
    if not psd.get('lesson_id'):
        return fail(400, 'psd_data.lesson_id missing')
    bucket('psds', uid_of(b), []).append(dict(ts=int(psd.get('timeStamp') or now_ms()), psd=psd, category=b.get('psd_category'),
                                             segments=b.get('segment_info') or []))
    return ok()


def h_best_lesson(ctx, b):
    ps = [p for p in bucket('psds', uid_of(b), []) if p['psd'].get('lesson_id') == b.get('lesson_id')]
    if not ps:
        return ok(is_first_practice=True, data=None)
    score = lambda p: float(p['psd'].get('lesson_score') or p['psd'].get('score') or 0)
    best, segs = max(ps, key=score), {}
    for p in ps:
        for s in p['segments']:
            k = s.get('segment_id')
            if s.get('score') is not None and (k not in segs or s['score'] > segs[k]['max_score']):
                segs[k] = dict(segment_id=k, segment_start=s.get('segment_start'), segment_end=s.get('segment_end'),
                               max_score=s['score'])
    return ok(is_first_practice=False, data={'best_lesson_data': {'segment_info': sorted(segs.values(), key=lambda s: s['segment_id']),
                                                                  'best_lesson_score': score(best)}})


# ---------------------------------------------------------------- handlers: social / psds

def h_get_user(ctx, b):
    u = STATE.get('users', {}).get(uid_of(b))
    if not u:
        return fail(404, 'user not found', data=None)
    keys = ('user_id', 'natural_speaking_pitch', 'gender', 'email', 'first_name', 'last_name', 'language',
            'music_genre', 'firebase_token')
    data = {k: u.get(k) for k in keys}
    data['natural_speaking_pitch'] = data['natural_speaking_pitch'] or voice_resume(uid_of(b))['natural_speaking_pitch']
    return ok(data=data)


def h_save_user(ctx, b):
    uid = uid_of(b)
    u = STATE.setdefault('users', {}).setdefault(uid, {'user_id': uid, 'created_at': iso(now_ms())})
    u.update({k: v for k, v in b.items() if v is not None})
    return {'message': 'user saved', 'message_code': 200}


def h_check_user_exists(ctx, b):
    return ok(data=uid_of(b) in STATE.get('users', {}))


def h_joy_days(ctx, b):
    uid, today = uid_of(b), datetime.date.today()
    days = practised_days(uid)
    y, mth = divmod(today.month - 1 + int(b.get('month_delta') or 0), 12)
    first = datetime.date(today.year + y, mth + 1, 1)
    nxt = datetime.date(first.year + first.month // 12, first.month % 12 + 1, 1)
    month = [dict(date=str((first + datetime.timedelta(i)).day), galvelor=first + datetime.timedelta(i) in days,
                  today=first + datetime.timedelta(i) == today) for i in range((nxt - first).days)]
    last7 = [dict(day=(today - datetime.timedelta(i)).strftime('%a'), galvelor=today - datetime.timedelta(i) in days)
             for i in range(6, -1, -1)]
    return ok(data=dict(galvelor_today=today in days, alltime_joydays=len(days), last_7D=last7,
                        month_data=dict(month_num=int(b.get('month_delta') or 0), month_label=first.strftime('%B %Y'), month_dates=month)))


def h_obnora(ctx, b):
    uid, t = uid_of(b), time.time() * 1000
    windows = dict(daily=t - 86400e3, weekly=t - 7 * 86400e3, monthly=t - 30 * 86400e3, lifetime=0)
    users = STATE.get('users', {})
    out = {}
    for name, since in windows.items():
        rows = [dict(current_user=u == uid, name=users.get(u, {}).get('first_name') or ('You' if u == uid else 'Singer'),
                     claps=claps(u, since), is_premium=False)
                for u in set(STATE.get('activities', {})) | {uid}]
        rows += [dict(current_user=False, name=m['name'], claps=m['claps'][name], is_premium=m['is_premium'])
                 for m in DATA['community']]
        rows.sort(key=lambda r: -r['claps'])
        out[name] = [dict(r, position=i + 1) for i, r in enumerate(rows)]
    return ok(data=out)


def h_user_claps(ctx, b):
    return {'claps': str(claps(uid_of(b))), 'message': 'success', 'message_code': 200}


def h_voice_resume(ctx, b):
    return ok(data=voice_resume(uid_of(b)))


def h_log_song_summary(ctx, b):
    if not b.get('lesson_type'):
        return {'message': 'lesson_type missing', 'message_code': 400}
    bucket('summaries', uid_of(b), []).append(dict(b, ts=now_ms(), session_id='session_' + uuid.uuid4().hex[:10]))
    return {'message': 'summary logged', 'message_code': 200}


def h_user_sessions(ctx, b):
    uid, today = uid_of(b), datetime.date.today()
    minutes = {}
    timeline = []
    for ts, ms, kind, r in reversed(practice_events(uid)):
        if kind == 'activity':
            continue
        minutes[day_of(ts)] = minutes.get(day_of(ts), 0) + ms / 60000
        if kind == 'psd':
            d = r['psd']
            c, m, l = find_lesson(d.get('lesson_id'))
            title = d.get('session_name') or (l or {}).get('title') or d.get('lesson_id')
            score = d.get('lesson_score') if d.get('lesson_score') is not None else d.get('score')
            audio = d.get('s3_audio_file_key')
            vm = None
        else:
            title, score, audio = r.get('lesson_id') or r['lesson_type'], r.get('pitch_accuracy'), None
            f = lambda k: None if r.get(k) is None else str(r[k])
            vr = r.get('vocal_range') or {}
            vm = dict(pitch_accuracy=f('pitch_accuracy'), breath_capacity=f('breath_capacity'), breath_capacity_units='s',
                      breath_control=f('breath_control'), breath_control_units='s', vocal_agility=f('voice_agility'),
                      vocal_agility_units='%', vocal_range=None if vr.get('octaves') is None else str(vr['octaves']),
                      vocal_range_units='octaves')
        timeline.append(dict(audio_file_url=url(ctx, '/s3/psd-bucket/' + audio) if audio else None, duration=str(round(ms / 1000)),
                             is_premium=False, overall_score=None if score is None else str(score),
                             thumbnail_url=media(ctx, d.get('lesson_id') if kind == 'psd' else 'session'),
                             time_of_practice=datetime.datetime.fromtimestamp(ts / 1000).strftime('%H:%M'),
                             title=title, date=str(day_of(ts)), epoch_timestamp=ts // 1000,
                             session_id=r.get('session_id') or 'psd_%d' % ts, voice_metrics=vm))
    week = [today - datetime.timedelta(i) for i in range(6, -1, -1)]
    this = [round(minutes.get(d, 0)) for d in week]
    last = [round(minutes.get(d - datetime.timedelta(7), 0)) for d in week]
    change = 0 if not sum(last) else round(100 * (sum(this) - sum(last)) / sum(last))
    return ok(data=dict(last_week_summary=dict(graph=dict(x=[d.strftime('%a') for d in week], y_last_week=last, y_this_week=this),
                                               total_practice_time=dict(duration='%dm' % sum(this), trend_change='%d%%' % abs(change),
                                                                        trend_direction='up' if change >= 0 else 'down')),
                        session_timeline=timeline))


def h_log_activity(ctx, b):
    if not b.get('activity'):
        return {'message': 'activity missing', 'message_code': 400}
    bucket('activities', uid_of(b), []).append(dict(ts=now_ms(), activity=b['activity'], point=b.get('point') or 0,
                                                   data=b.get('data')))
    return {'message': 'activity logged', 'message_code': 200}


def h_available_time(ctx, b):
    """Free tier: a daily allowance of practice minutes less what was practised today."""
    uid, today = uid_of(b), datetime.date.today()
    used = sum(ms for ts, ms, kind, _ in practice_events(uid) if kind == 'psd' and day_of(ts) == today) / 60000
    left = max(0.0, DATA['free_tier_minutes_per_day'] - used)
    return {'message': 'success', 'message_code': 200, 'available_time': round(left, 2), 'allow_practice': left > 0}


# ---------------------------------------------------------------- handlers: payment (answers as for an unpaid user)

def find_coupon(code):
    return next((c for c in DATA['coupons'] if c['code'] == (code or '').strip().upper()), None)


def coupon_products(c):
    """The payment products with coupon c: each plan it discounts at its price before the coupon (the app
    takes the share off), sold on Play as the plan's product with the code appended; the other plans as they are."""
    out = []
    for p in DATA['payment_products']:
        if p['UID'] in c['plans']:
            p = dict(p, playstore_plan='%s_%s' % (p['playstore_plan'], c['code'].lower()),
                     offer_description='%d%% off with %s' % (c['discount_percentage'], c['code']))
        out.append(p)
    return out


def h_payment_plans(ctx, b):
    c = find_coupon(b.get('coupon_id'))
    if b.get('coupon_id') and not c:
        return fail(404, 'coupon not valid')
    ps = [p for p in (coupon_products(c) if c else DATA['payment_products']) if not b.get('plan_uid') or p['UID'] == b['plan_uid']]
    return ok(data=dict(coupon_applied=c and c['code'], coupon_allowed=True, subscription_only=True,
                        striked_off_description=None, description=DATA['premium_description'],
                        mentor_experiment_track=None, products=ps))


def h_premium_plans(ctx, b):
    return {'message': 'success', 'message_code': 200,
            'plans': [p for p in DATA['premium_plans'] if not b.get('plan_uid') or p['uid'] == b['plan_uid']]}


def h_convert(ctx, b):
    rates = DATA['currency_per_inr']
    cur = (b.get('currency') or 'INR').upper()
    if cur not in rates:
        return fail(400, 'unknown currency')
    target = DATA['country_currency'].get(OPT.country, 'INR')
    amount = float(b.get('amount') or 0) / rates[cur] * rates[target]
    return ok(currency=target, amount=round(amount, 2))


def h_redeem_coupon(ctx, b):
    # Checked for every function the app sends (show_coupon_code, show_discounted_plan, use_discounted_plan).
    # Only message_code and data: the shared premium screen's client reads no other key.
    c = find_coupon(b.get('coupon_code'))
    if not c:
        return {'message_code': 404}
    return {'message_code': 200, 'data': dict(discount_percentage=c['discount_percentage'], discounted_plan=c['plans'][0])}


def h_redeem_promo(ctx, b):
    # The redemption is recorded with the premium days its program gives; access is not granted
    # (fetch-user-access-key answers as for an unpaid user).
    code = (b.get('promo_code') or '').strip().upper()
    p = next((p for p in DATA['promo_codes'] if p['code'] == code and b.get('promo_program') in (None, p['program'])), None)
    if not p:
        return fail(404, 'promo code not valid')
    bucket('promo_redemptions', uid_of(b), []).append(dict(p, ts=now_ms()))
    return ok()


def h_register_new_user(ctx, b):
    # A Play purchase token cannot be verified here: the purchase is not granted.
    STATE.setdefault('purchases', {}).setdefault(uid_of(b), []).append(dict(b, ts=now_ms(), verified=False, course_id=None))
    return {'messageCode': 402}


def h_user_access(ctx, b):
    return {'subscription_details': [], 'message': 'no active subscription', 'message_code': 200}


def h_cancel_subscription(ctx, b):
    return fail(404, 'no subscription to cancel')


def h_razorpay_link(ctx, b):
    order = 'order_' + uuid.uuid4().hex[:14]
    STATE.setdefault('orders', {})[order] = dict(b, ts=now_ms(), status='created')
    return ok(data={'order_id': order, 'status': 'created'})


def h_razorpay_status(ctx, b):
    return {'message_code': 402, 'message': 'payment not completed', 'additional_msg': b.get('invoice_id')}


def h_partner_purchase(ctx, b):
    bucket('purchases', uid_of(b), []).append(dict(b, ts=now_ms(), verified=False))
    return {'message_code': 402, 'message': 'payment not verified', 'additional_msg': b.get('transaction_id')}


# ---------------------------------------------------------------- handlers: mentor side (base_url_mentor)

def h_metadata(ctx, b):
    if b.get('send_shrutis'):
        return ok(data={'shruti_details': DATA['shrutis']})
    if b.get('course_id'):
        c = course(b['course_id'])
        if not c:
            return fail(404, 'course not found')
        pairs = lessons_of(c)
    else:
        c, m, l = find_lesson(b.get('lesson_id'), DATA['courses'] + own_songs())
        if not l:
            return fail(404, 'lesson not found')
        pairs = [(m, l)]
    return ok(data=dict(course_details=[course_info(ctx, c)],
                        module_details=[module_info(ctx, c, m) for m in c['modules'] if any(m is x for x, _ in pairs)],
                        lesson_details=[lesson_info(ctx, m, l) for m, l in pairs],
                        media_details=[x for _, l in pairs for x in media_info(l)],
                        quiz_details=[q for _, l in pairs for q in l.get('quizzes', [])],
                        self_reflection_details=[q for _, l in pairs for q in l.get('reflections', [])]))


def home_pool(kind):
    return [c for c in DATA['courses'] if kind in (None, 'all', c['kind']) or (kind == 'course' and c['kind'] != 'song')]


def h_recommended(ctx, b):
    tag = b.get('tag_id')
    pool = [c for c in DATA['courses'] if not tag or tag in c['tags']]
    group = b.get('content_type') or b.get('content_group') or 'all'
    items, n, end = page(pool, b)
    tags = [dict(id=t['id'], title=t['title'], order=t['order'], content_type=t['content_type']) for t in DATA['tags']]
    return dict(ok(data=dict(courses=[rec_course(ctx, c) for c in items if c['kind'] != 'song' and group in ('all', 'course', c['kind'])],
                             songs=[rec_song(ctx, c) for c in items if c['kind'] == 'song' and group in ('all', 'song')],
                             primary_tags=[t for t in tags if not tag or t['id'] == tag],
                             other_primary_tags=[t for t in tags if tag and t['id'] != tag],
                             tag_name=tag_ref(tag)['title'] if tag else 'All')), page_number=n, end_of_page=end)


def h_suggested(ctx, b):
    cs = [c for c in DATA['courses'] if c['tradition_id'] == b.get('tradition_id')] or DATA['courses']
    return ok(data={'courses': [dict(uid=c['uid'], title=c['title'], artists=c['artists'], tags=','.join(c['tags']),
                                     updated_timestamp=str(c.get('lastupdate', 0)), category=c['category'],
                                     thumbnail_url=thumb(ctx, c)) for c in cs]})


def h_home_courses(ctx, b):
    # A category is a tag (the topics of get-related-tags): its courses are those the tag is on.
    # Songs are not courses: a category lists courses only.
    all_courses = [c for c in DATA['courses'] if c['kind'] != 'song']
    cs = [c for c in all_courses if (not b.get('category_uid') or b['category_uid'] in c['tags'])
          and (not b.get('search_term') or matches(c, b['search_term']))]
    items, n, end = page(cs, b)
    cats = sorted({t for c in all_courses for t in c['tags']})
    return ok(data=dict(lessons=[dict(tags=','.join(c['tags']), title=c['title'], artists=c['artists'], uid=c['uid'],
                                      updated_timestamp=str(c.get('lastupdate', 0)), category=c['category']) for c in items],
                        categories=[dict(uid=x, label=tag_ref(x)['title']) for x in cats], page_number=n, end_of_page=end))


def h_related_tags(ctx, b):
    ts = [t for t in DATA['tags'] if b.get('content_type') in (None, '', 'all', t['content_type'])]
    return ok(data={'tags': [dict(id=t['id'], title=t['title'], order=t['order'], content_type=t['content_type'],
                                  thumbnail_url=media(ctx, t['id'])) for t in ts]})


def h_course_packs(ctx, b):
    uid = uid_of(b)
    out = []
    for p in DATA['course_packs']:
        if b.get('course_pack_id') and p['uid'] != b['course_pack_id']:
            continue
        cd = []
        for c in map(course, p['courses']):
            ls, best = lessons_of(c), course_progress(uid, c)
            cd.append(dict(course_id=c['uid'], course_title=c['title'], modules_count=len(c['modules']), lessons_count=len(ls),
                           course_progress=len(best) / len(ls), thumbnail_url=thumb(ctx, c)))
        out.append(dict(p, imageUrl=media(ctx, p['uid']), course_data=cd,
                        is_completed=all(is_completed(uid, course(x)) for x in p['courses'])))
    return {'course_packs': out, 'message': 'success', 'message_code': 200}


def byoc_record(ctx, uid, title, source, course_id=None):
    lid = 'byoc_' + uuid.uuid4().hex[:10]
    r = dict(recording_session_id='rec_' + lid, lesson_uid=lid, audio_file_key='byoc/%s/%s.m4a' % (uid, lid),
             lesson_title=title, thumbnail_url=media(ctx, lid), overlay_url=None, source=source, ts=now_ms(),
             course_id=course_id or 'byoc_' + uid)
    bucket('byoc', uid, []).append(r)
    return r


def h_process_custom_lesson(ctx, b):
    yt = b.get('youtube_url') or ''
    m = re.search(r'(?:v=|youtu\.be/|shorts/)([\w-]{6,})', yt)
    if not m:
        return fail(400, 'not a YouTube link', data=None)
    r = byoc_record(ctx, uid_of(b), 'YouTube song ' + m.group(1), yt)
    return ok(data={k: r[k] for k in ('recording_session_id', 'lesson_uid', 'audio_file_key', 'lesson_title',
                                      'thumbnail_url', 'overlay_url')})


def byoc_view(ctx, uid, r):
    best = max([float(p['psd'].get('lesson_score') or 0) for p in bucket('psds', uid, []) if p['psd'].get('lesson_id') == r['lesson_uid']] or [0])
    return dict(course_id=r['course_id'], lesson_id=r['lesson_uid'], best_score=best, last_updated=iso(r['ts']),
                title=r['lesson_title'], is_processing=False, is_failed=False, thumbnail_url=r['thumbnail_url'],
                overlay_url=None, is_active=True, has_course_type_variant=False)


def h_recent_byoc(ctx, b):
    uid = uid_of(b)
    items, n, end = page(list(reversed(bucket('byoc', uid, []))), b)
    return ok(recent_byoc_songs=[byoc_view(ctx, uid, r) for r in items], page_number=n, end_of_page=end)


def h_share_custom(ctx, b):
    lid = b.get('lesson_id')
    if not lid:
        return fail(400, 'lesson_id missing')
    STATE.setdefault('shares', {})[lid] = dict(b, ts=now_ms())
    return ok(short_url=url(ctx, '/share/' + quote(lid)))


def h_validate_deeplink(ctx, b):
    if b.get('deeplink_key'):
        m = next((m for m in DATA['mentors'] if m['deeplink_key'] == b['deeplink_key']), None)
        return ok(mentor_data=dict(mentor_id=m['mentor_id'], user_name=m['mentor_name'], set_music_style=m['genre'])) if m \
            else fail(404, 'unknown mentor link')
    if b.get('tag_id'):
        return ok() if any(t['id'] == b['tag_id'] for t in DATA['tags']) else fail(404, 'unknown tag')
    if b.get('shared_lesson_id'):
        return ok() if b['shared_lesson_id'] in STATE.get('shares', {}) else fail(404, 'unknown shared lesson')
    code = (b.get('onboarding_code') or '').upper()
    c = next((c for c in DATA['onboarding_codes'] if c['code'] == code), None)
    return ok(token=c['token'], phone_number=c.get('phone_number')) if c else fail(404, 'invalid code')


def h_top_topics(ctx, b):
    return ok(tags=[dict(t, thumbnail_url=media(ctx, t['uid']), sub_topics=[dict(s, thumbnail_url=media(ctx, s['uid']))
                                                                              for s in t['sub_topics']]) for t in DATA['topics']])


def h_related_topics(ctx, b):
    t = next((t for t in DATA['topics'] if t['uid'] == b.get('selected_topic_id')), None)
    if not t:
        return fail(404, 'topic not found')
    subs = [dict(s, thumbnail_url=media(ctx, s['uid'])) for s in t['sub_topics']][:max(1, int(b.get('tag_connections_count') or 10))]
    return ok(selected_topic_id=t['uid'], topics=subs)


def h_save_topics(ctx, b):
    STATE.setdefault('topics', {})[uid_of(b)] = list(b.get('topics') or [])
    return ok(mentor_experiment_track=DATA['mentor_track'])


def fav_list(uid):
    return bucket('favourites', uid, [])


def h_modify_fav(ctx, b):
    cid, favs = b.get('content_id'), fav_list(uid_of(b))
    favs[:] = [f for f in favs if f['content_id'] != cid]
    if b.get('action') != 'remove':
        favs.append(dict(content_id=cid, content_type=b.get('content_type'), ts=now_ms()))
    return ok()


def h_favorites(ctx, b):
    # the favourites of the content type asked for (the app's favourite courses ask for "course")
    uid = uid_of(b)
    cs = [(course(f['content_id']), f) for f in reversed(fav_list(uid)) if f.get('content_type') == b.get('content_type')]
    items, n, end = page([(c, f) for c, f in cs if c], b)
    return ok(data=dict(page_number=n, end_of_page=end, latest_entry_timestamp=iso(now_ms()),
                        fav_courses=[dict(title=c['title'], course_id=c['uid'], last_updated=iso(f['ts']), artists=c['artists'],
                                          is_active=True, thumbnail_url=thumb(ctx, c), overlay_url=None,
                                          teachers_catalog=c.get('teachers_catalog', False)) for c, f in items]))


def h_byoc_favorites(ctx, b):
    uid = uid_of(b)
    fav = {f['content_id'] for f in fav_list(uid)}
    rs = [r for r in reversed(bucket('byoc', uid, [])) if r['lesson_uid'] in fav or r['course_id'] in fav]
    # the favourite songs (content type "song") are listed with them, each with its course form
    rs += [dict(lesson_uid=c['uid'], lesson_title=c['title'], audio_file_key=None, ts=f['ts'], thumbnail_url=thumb(ctx, c),
                course_id=c['uid'], song=True) for f in reversed(fav_list(uid)) for c in [course(f['content_id'])]
           if c and f.get('content_type') == 'song']
    items, n, end = page(rs, b)
    return ok(latest_entry_timestamp=iso(now_ms()), data=dict(page_number=n, end_of_page=end, recording_list=[
        dict(mentor_id=None, audio_file_key=r['audio_file_key'], tag_data=[], audio_duration=None, is_processing=False,
             uid=r['lesson_uid'], score=byoc_view(ctx, uid, r)['best_score'], title=r['lesson_title'],
             updated_timestamp=iso(r['ts']), share_url=None, thumbnail_url=r['thumbnail_url'], overlay_url=None,
             is_failed='false', course_id=r['course_id'], has_course_type_variant=r.get('song', False)) for r in items]))


def h_mentor_lessons(ctx, b):
    uid = uid_of(b)
    subs = [s for s in bucket('submissions', uid, []) if s.get('reviewed_lesson_id')]
    subs = [dict(lesson_id=s['reviewed_lesson_id'], mentor_id=s.get('mentor_id'), ts=s['ts']) for s in subs] + bucket('mentor_lessons', uid, [])
    # The client's cursor: only lessons shared after the newest one it was sent before.
    since = b.get('last_request_timestamp')
    latest = max([lesson_stamp(s['ts']) for s in subs] or [since])
    subs = [s for s in subs if not since or lesson_stamp(s['ts']) > since]
    items, n, end = page(subs, b)
    return ok(total_items=len(subs), latest_entry_timestamp=latest, data=dict(page_number=n, end_of_page=end,
                                                                                     recording_list=[shared_lesson(ctx, uid, s) for s in items]))


# What the mentor's own tools do (not the app): share a course lesson with a student, who then
# finds it among the lessons get-mentor-shared-lessons lists.
def h_share_mentor_lesson(ctx, b):
    c, m, l = find_lesson(b.get('lesson_id'))
    if not l:
        return fail(404, 'lesson not found')
    bucket('mentor_lessons', uid_of(b), []).append(dict(lesson_id=l['uid'], mentor_id=b.get('mentor_id') or DATA['mentors'][0]['mentor_id'],
                                                        ts=now_ms()))
    return ok()


def lesson_stamp(ms):
    return datetime.datetime.fromtimestamp(ms / 1000, datetime.timezone.utc).strftime('%Y-%m-%dT%H:%M:%S.%f')


def shared_lesson(ctx, uid, s):
    c, m, l = find_lesson(s['lesson_id'])
    l = l or dict(uid=s['lesson_id'], title=s['lesson_id'])
    best = max([float(p['psd'].get('lesson_score') or 0) for p in bucket('psds', uid, []) if p['psd'].get('lesson_id') == l['uid']] or [0])
    return dict(mentor_id=s.get('mentor_id'), audio_file_key=(l.get('media') or [{}])[0].get('localpath'), audio_duration=None,
                is_processing=False, uid=l['uid'], score=best, title=l['title'], updated_timestamp=iso(s['ts']),
                is_custom_lesson=False, thumbnail_url=media(ctx, l['uid']), overlay_url=None, tags=(c or {}).get('tags', []))


def chat_entries(ctx, uid):
    msgs = bucket('chats', uid, [])
    docs = {}
    for mm in msgs:
        docs[mm['chat_document_id']] = mm
    mentor = DATA['mentors'][0]
    return [dict(document_id=d, chat_type='mentor', mentor_id=mentor['mentor_id'], group_id=None,
                 mentor_name=mentor['mentor_name'], mentor_profile_pic=media(ctx, mentor['mentor_id']), group_name=None,
                 common_languages=mentor['languages'], group_members=[], latest_message_preview=m.get('text_message') or m.get('message_type'),
                 latest_message_type=m.get('message_type'), latest_message_timestamp=iso(m['ts'])) for d, m in docs.items()]


def h_get_chats(ctx, b):
    return ok(data={'chat_list': chat_entries(ctx, uid_of(b))})


def h_chat_message(ctx, b):
    if not (b.get('text_message') or b.get('audio_file_link') or b.get('submission_id')):
        return fail(400, 'empty message')
    doc = b.get('chat_document_id') or b.get('submission_id') or 'chat_' + uid_of(b)
    mid = 'msg_' + uuid.uuid4().hex[:10]
    bucket('chats', uid_of(b), []).append(dict(b, chat_document_id=doc, document_id=mid, ts=now_ms(), seen=False))
    return ok(data=dict(chat_document_id=doc, document_id=mid))


def h_chat_seen(ctx, b):
    n = 0
    for m in bucket('chats', uid_of(b), []):
        if m.get('submission_id') == b.get('submission_id') or m['chat_document_id'] == b.get('submission_id'):
            n += not m['seen']
            m['seen'] = True
    return ok(marked=n)


def h_audio(ctx, b):
    uid = uid_of(b)
    if b.get('request_type') == 'download' and not b.get('file_key'):
        return fail(404, 'file_key missing')
    if b.get('request_type') == 'upload' or not b.get('file_key'):
        key = 'chat-audio/%s/%s.m4a' % (uid, uuid.uuid4().hex[:12])
        return ok(upload_url=url(ctx, '/s3/' + key), download_url=url(ctx, '/s3/' + key), key=key)
    return ok(download_url=url(ctx, '/s3/' + b['file_key']), key=b['file_key'],
              data=dict(is_processing=b['file_key'] not in BLOBS, download_link=url(ctx, '/s3/' + b['file_key'])))


def h_lesson_audio(ctx, b):
    c, m, l = find_lesson(b.get('lesson_id'))
    if not l:
        return fail(404, 'lesson not found')
    key = (l.get('media') or [{}])[0].get('localpath') or 'lessons/%s.m4a' % l['uid']
    return ok(download_url=url(ctx, '/s3/' + key), key=key, data=dict(is_processing=False, download_link=url(ctx, '/s3/' + key)))


def reviews_left(uid):
    """The free plan's reviews less the user's requests for review (submissions and review messages)."""
    return max(0, DATA['free_review_quota'] - sum(1 for x in bucket('chats', uid, []) if x.get('message_type') == 'submission'))


def h_mentor_chat(ctx, b):
    # The user's chat with the mentor: the one their messages went to (a submission's own thread aside).
    uid, m = uid_of(b), DATA['mentors'][0]
    # a user the mentor server has no record of (never joined, no languages, no chat) is not found: the app offers the join
    if uid not in STATE.get('waitlist', {}) and uid not in STATE.get('languages', {}) and not STATE.get('chats', {}).get(uid):
        return fail(404, 'user not found')
    subs = {s['submission_id'] for s in bucket('submissions', uid, [])}
    docs = [x['chat_document_id'] for x in bucket('chats', uid, []) if x['chat_document_id'] not in subs]
    doc = docs[-1] if docs else None
    unread = sum(1 for x in bucket('chats', uid, []) if not x['seen'] and x.get('user_type') == 'mentor')
    return ok(data=dict(mentor_id=doc and m['mentor_id'], mentor_name=doc and m['mentor_name'], group_name=None,
                        mentor_profile_pic=doc and media(ctx, m['mentor_id']), common_languages=m['languages'] if doc else [],
                        document_id=doc, is_trial=True, is_slot_available=False, disable_all_features=False,
                        is_subscribed=False, primary_genre=m['genre'], submission_quota=reviews_left(uid),
                        is_part_of_waitlist=uid in STATE.get('waitlist', {}), unread_message_count=unread))


def h_join_waitlist(ctx, b):
    STATE.setdefault('waitlist', {})[uid_of(b)] = dict(source=b.get('source_of_join'), ts=now_ms())
    return ok()


def h_languages(ctx, b):
    chosen = set(STATE.get('languages', {}).get(uid_of(b), []))
    return ok(supported_languages_list=[dict(l, is_primary=l['language_id'] in chosen) for l in DATA['languages']])


def h_save_languages(ctx, b):
    STATE.setdefault('languages', {})[uid_of(b)] = [k.get('language_id') for k in b.get('known_languages') or []]
    return ok()


def h_recent_practices(ctx, b):
    uid = uid_of(b)
    ps = [p for p in reversed(bucket('psds', uid, [])) if p['psd'].get('s3_audio_file_key')]
    items, n, end = page(ps, b)
    out = []
    for p in items:
        d = p['psd']
        c, m, l = find_lesson(d.get('lesson_id'))
        out.append(dict(lesson_id=d.get('lesson_id'), module_id=d.get('module_id'), course_id=d.get('course_id'),
                        practice_title=(l or {}).get('title') or d.get('session_name'), tradition_id=d.get('tradition_id'),
                        s3_audio_file_link=url(ctx, '/s3/psd-bucket/' + d['s3_audio_file_key']), s3_key=d['s3_audio_file_key'],
                        created_timestamp=iso(p['ts'])))
    return ok(practice_list=out, page_number=n, end_of_page=end)


def h_submit_review(ctx, b):
    if not b.get('audio_file_link'):
        return fail(400, 'audio_file_link missing')
    # The recording screen names its user by e-mail: the user whose saved profile has it.
    uid = next((u for u, p in STATE.get('users', {}).items() if p.get('email') and p['email'] == uid_of(b)), uid_of(b))
    if not reviews_left(uid):
        return fail(404, 'no reviews left on the free plan')
    sid = 'sub_' + uuid.uuid4().hex[:10]
    bucket('submissions', uid, []).append(dict(b, submission_id=sid, ts=now_ms(), status='submitted'))
    bucket('chats', uid, []).append(dict(chat_document_id=sid, submission_id=sid, message_type='submission',
                                         text_message=b.get('submission_name'), user_type='student', ts=now_ms(), seen=True))
    return ok(submission_id=sid)


def find_sub(b):
    return next((s for s in bucket('submissions', uid_of(b), []) if s['submission_id'] == b.get('submission_id')), None)


def h_submission_list(ctx, b):
    items, n, end = page(list(reversed(bucket('submissions', uid_of(b), []))), b)
    return ok(submission_list=items, page_number=n, end_of_page=end)


def h_submission_details(ctx, b):
    s = find_sub(b)
    if not s:
        return fail(404, 'submission not found')
    return ok(data=dict(s, messages=[m for m in bucket('chats', uid_of(b), []) if m['chat_document_id'] == s['submission_id']]))


def h_satisfaction(ctx, b):
    s = find_sub(b)
    if not s:
        return fail(404, 'submission not found')
    s['feedback'] = b.get('feedback')
    return ok()


def h_banners(ctx, b):
    loc = b.get('locale')
    return ok(banner_data=[dict(x, banner_image=media(ctx, x['uid']), media=[dict(link=media(ctx, x['uid']), type='image')])
                           for x in DATA['banners'] if not loc or not x['target_locale'] or loc in x['target_locale']])


def reward_points(uid):
    return claps(uid) - sum(r['points'] for r in bucket('redemptions', uid, []))


def h_rewards(ctx, b):
    uid = uid_of(b)
    hist = [dict(user_id=uid, user_activity=a['activity'], created_timestamp=iso(a['ts']), resultant_entity_id=None,
                 point_earned=str(a['point']), resultant_entity_name=None, display_text='%s (+%s)' % (a['activity'], a['point']))
            for a in reversed(bucket('activities', uid, [])) if a.get('point')]
    items, n, end = page(hist, b)
    red = [dict(type=r['redeem_type'], total_practice_mins=r['minutes'], available_practice_mins=r['minutes'],
                valid_till=iso(r['ts'] + 86400e3), is_active=True, total=r['points'], image_url=media(ctx, r['redeem_type']))
           for r in bucket('redemptions', uid, [])]
    return ok(data=dict(total_points=reward_points(uid), rewards_history=items, redemption_history=red, page_number=n, end_of_page=end))


def redeem_options(ctx, uid):
    bal = reward_points(uid)
    return [dict(o, balance=bal, is_disabled=bal < o['required_points'], redeem_option_img=media(ctx, o['redeem_type']))
            for o in DATA['redeem_options']]


def h_redeem_rewards(ctx, b):
    uid = uid_of(b)
    o = next((o for o in DATA['redeem_options'] if o['redeem_type'] == b.get('redeem_type')), None)
    if o and reward_points(uid) >= o['required_points']:
        bucket('redemptions', uid, []).append(dict(redeem_type=o['redeem_type'], points=o['required_points'],
                                                  minutes=o['redeem_quantity'], ts=now_ms()))
        res = ok()
    else:
        res = fail(400 if o else 404, 'not enough points' if o else 'unknown redeem type')
    return dict(res, balance_credit=reward_points(uid), currency=DATA['country_currency'].get(OPT.country, 'INR'),
                currency_symbol='', redeem_options=redeem_options(ctx, uid))


CHALLENGE_ATTEMPTS = 3


def challenge_week():
    """The current single challenge: one lesson per calendar week, in catalogue order."""
    week = datetime.date.today().isocalendar()
    ls = [(c, l) for c in DATA['courses'] for _, l in lessons_of(c)]
    c, l = ls[(week[0] * 53 + week[1]) % len(ls)]
    return '%d-W%02d' % week[:2], c, l


def h_single_challenge(ctx, b):
    wk, c, l = challenge_week()
    left = max(0, CHALLENGE_ATTEMPTS - bucket('challenge_attempts', uid_of(b), {}).get(wk, 0))
    nxt = datetime.datetime.combine(datetime.date.today() + datetime.timedelta(days=7 - datetime.date.today().weekday()),
                                    datetime.time())
    return ok(data=dict(attempts_left=left, attempts_left_text='%d of %d attempts left' % (left, CHALLENGE_ATTEMPTS),
                        lesson_title=l['title'], course_title=c['title'], lesson_id=l['uid'],
                        module_id=find_lesson(l['uid'])[1]['uid'],
                        time_remaining_sec_for_next_challenge=int((nxt - datetime.datetime.now()).total_seconds())))


def h_challenge_attempt(ctx, b):
    wk, _, l = challenge_week()
    if b.get('lesson_id') != l['uid']:
        return fail(400, 'not the current challenge')
    used = bucket('challenge_attempts', uid_of(b), {})
    if used.get(wk, 0) >= CHALLENGE_ATTEMPTS:
        return fail(400, 'no attempts left')
    used[wk] = used.get(wk, 0) + 1
    return ok()


def h_transfer_attempts(ctx, b):
    old = STATE.setdefault('challenge_attempts', {}).pop(b.get('old_user_id') or 'anonymous', {})
    new = bucket('challenge_attempts', b.get('new_user_id'), {})
    for wk, n in old.items():
        new[wk] = max(new.get(wk, 0), n)
    return ok()


def h_motives(ctx, b):
    return ok(categories=[dict(m, image_url=media(ctx, m['uid'])) for m in DATA['motives']])


def h_ab_track(ctx, b):
    return {'message_code': 200, 'requested_track': b.get('ab_track_name') or 'mentor_experiment_track',
            'track_info': DATA['mentor_track']}


# bites: music videos from data.json with the user's marks on them
def bite_marks(uid, vid):
    return bucket('bites', uid, {}).setdefault(vid, {})


def bite_view(ctx, uid, v):
    mk = bucket('bites', uid, {}).get(v['video_id'], {})
    likes = v['like_count'] + sum(1 for u in STATE.get('bites', {}).values() if (u.get(v['video_id'], {}).get('rating') or 0) > 0)
    return dict(v, og_thumbnail_url=media(ctx, v['video_id']), preview_thumbnail_url=media(ctx, v['video_id']),
                video_url=v.get('video_url') or media(ctx, 'video_' + v['video_id']),
                artist_profile_pic_url=media(ctx, v['artist_id']), like_count=likes, like_text='%d likes' % likes,
                is_liked_by_user=(mk.get('rating') or 0) > 0, is_saved_by_user=bool(mk.get('saved')))


def bites_page(ctx, b, vids, **extra):
    uid = uid_of(b)
    items, n, end = page(vids, b)
    return dict(ok(page_number=n, end_of_page=end, data=[bite_view(ctx, uid, v) for v in items]), **extra)


def h_all_bytes(ctx, b):
    return bites_page(ctx, b, DATA['bites'], recommendatation_id='rec_%d' % (now_ms() // 86400000))


def h_artist_bites(ctx, b):
    vs = [v for v in DATA['bites'] if v['artist_id'] == b.get('artist_id')]
    return bites_page(ctx, b, vs, total_number_of_bites=len(vs))


def h_saved_bites(ctx, b):
    marks = bucket('bites', uid_of(b), {})
    return bites_page(ctx, b, [v for v in DATA['bites'] if marks.get(v['video_id'], {}).get('saved')])


def bite_mark(field, value):
    def h(ctx, b):
        if not any(v['video_id'] == b.get('video_id') for v in DATA['bites']):
            return fail(404, 'video not found')
        mk = bite_marks(uid_of(b), b['video_id'])
        mk[field] = (not mk.get('saved')) if field == 'saved' else b.get(value) if value else now_ms()
        return ok()
    return h


# ---------------------------------------------------------------- handlers: user journey (legacy)

def journey_course(jid):
    return next((c for c in DATA['courses'] if c['journey_id'] == jid), None)


def jstate(uid, jid):
    return bucket('journeys', uid, {}).setdefault(jid, {'skipped': [], 'removed': False})


def exercise(uid, jid, m, l, order):
    scores = [float(p['psd'].get('lesson_score') or p['psd'].get('score') or 0) for p in bucket('psds', uid, [])
              if p['psd'].get('lesson_id') == l['uid']]
    th = DATA['star_thresholds']
    best = max(scores or [0])
    return dict(uid=l['uid'], lesson_type=l.get('lessontype'), title=l['title'], lessonUID=l['uid'], moduleUID=m['uid'],
                order=order, recent_scores=scores[-5:], stars_threshold=th, max_exercise_score=best,
                num_stars_earned=sum(best >= t for t in th), is_skipped=l['uid'] in jstate(uid, jid)['skipped'])


def step(uid, c, m, i):
    ex = [exercise(uid, c['journey_id'], m, l, k) for k, l in enumerate(m['lessons'])]
    done = all(e['max_exercise_score'] > 0 or e['is_skipped'] for e in ex)
    return dict(metadata=dict(uid=m['uid'], exercise=ex, target_song=[]), index=float(i), content_lock=0.0, is_enabled=1.0,
                logo=None, is_milestone=0.0, journey_id=c['journey_id'], variant_id='default', objectives=m.get('description'),
                uid=m['uid'], title=m['title'], is_completed=done)


def h_get_tradition(ctx, b):
    return ok(traditions=DATA['traditions'])


def h_journey_for_course(ctx, b):
    c = course(b.get('course_id'))
    return ok(journey_id=c['journey_id'], course_id=c['uid']) if c else fail(404, 'course not found')


def h_journey_details(ctx, b):
    c, uid = journey_course(b.get('journey_id')), uid_of(b)
    if not c:
        return fail(404, 'journey not found')
    steps = [step(uid, c, m, i) for i, m in enumerate(c['modules'])]
    return ok(journey_detail=dict(is_enabled=1, journey_id=c['journey_id'], purchase_based_course_id=None, variant_id='default',
                                  title=c['title']),
              pathway=[dict(content_lock=0.0, is_enabled=1.0, index=s['index'], is_milestone=0.0,
                            metadata=dict(uid=s['uid'], exercise=s['metadata']['exercise'], non_intrusive_exercise=[],
                                          is_completed=s['is_completed']),
                            logo=None, num_of_star_earned=sum(e['num_stars_earned'] for e in s['metadata']['exercise']),
                            is_completed=s['is_completed'], journey_id=c['journey_id'], variant_id='default',
                            title=s['title'], card_title=s['title']) for s in steps])


def h_journey_step(ctx, b):
    c, uid = journey_course(b.get('journey_id')), uid_of(b)
    m = next((m for m in (c or {}).get('modules', []) if m['uid'] == b.get('step_uid')), None)
    if not m:
        return fail(404, 'step not found')
    return ok(step=step(uid, c, m, c['modules'].index(m)))


def h_skip_lesson(ctx, b):
    st = jstate(uid_of(b), b.get('journey_id'))
    if b.get('exercise_uid') and b['exercise_uid'] not in st['skipped']:
        st['skipped'].append(b['exercise_uid'])
    return h_journey_step(ctx, b)


def journey_progress(uid, c):
    steps = [step(uid, c, m, i) for i, m in enumerate(c['modules'])]
    return [s['uid'] for s in steps if s['is_completed']], len(steps)


def h_journey_progress(ctx, b):
    c, uid = journey_course(b.get('journey_id')), uid_of(b)
    if not c:
        return fail(404, 'journey not found')
    done, total = journey_progress(uid, c)
    return ok(journey_id=c['journey_id'], steps_completed=done, total_steps=total, course_progress=len(done) / total)


def h_step_progress(ctx, b):
    r = h_journey_step(ctx, b)
    if 'step' in r:
        r = ok(step_uid=b['step_uid'], is_completed=r['step']['is_completed'], exercise=r['step']['metadata']['exercise'])
    return r


def h_journey_tests(ctx, b):
    c = journey_course(b.get('journey_id'))
    return ok(tests=[q for _, l in lessons_of(c) for q in l.get('quizzes', [])] if c else [])


def h_courses_progress(ctx, b):
    uid, out = uid_of(b), {'active_course': [], 'completed_course': [], 'partly_done_course': []}
    started = {x['course_id'] for x in active_like(uid)}
    for c in DATA['courses']:
        st = jstate(uid, c['journey_id'])
        if c['uid'] not in started or st['removed']:
            continue
        done, total = journey_progress(uid, c)
        cp = dict(journey_id=c['journey_id'], user_id=uid, course_id=c['uid'], steps_completed=done, total_steps=total,
                  course_progress=len(done) / total, associated_course_id=c['uid'], title=c['title'], artist=c['artists'],
                  is_completed=len(done) == total, teachers_catalog=c.get('teachers_catalog', False), is_course_only=False,
                  is_practicing_course=True, overlay_url=None, is_hidden=False, thumbnail_url=thumb(ctx, c))
        out['completed_course' if len(done) == total else 'active_course' if done else 'partly_done_course'].append(cp)
    return ok(**out)


def h_remove_course(ctx, b):
    if not journey_course(b.get('journey_id')):
        return fail(404, 'journey not found')
    jstate(uid_of(b), b['journey_id'])['removed'] = True
    return ok()


def h_retake(ctx, b):
    c, uid = course(b.get('course_id')), uid_of(b)
    if not c:
        return fail(404, 'course not found')
    ids = {l['uid'] for _, l in lessons_of(c)}
    bucket('psds', uid, [])[:] = [p for p in bucket('psds', uid, []) if p['psd'].get('lesson_id') not in ids]
    bucket('journeys', uid, {})[c['journey_id']] = {'skipped': [], 'removed': False}
    return ok()


def h_migrate(ctx, b):
    jstate(uid_of(b), b.get('journey_id'))['removed'] = False
    return h_journey_step(ctx, b)


def h_compare_target(ctx, b):
    ps = [p for p in bucket('psds', uid_of(b), []) if p['psd'].get('lesson_id') == b.get('exercise_uid')]
    if not ps:
        return fail(404, 'no practice of this lesson yet')
    c, m, l = find_lesson(b['exercise_uid'])
    f = lambda p: dict(journey_id=b.get('journey_id'), name=(l or {}).get('title'), variant_id='default', index=0,
                       step_uid=b.get('step_uid'), exercise_uid=b['exercise_uid'], exercise_order=0,
                       exercise_title=(l or {}).get('title'), exercise_score=float(p['psd'].get('lesson_score') or 0),
                       s3_audio_key=p['psd'].get('s3_audio_file_key'))
    return ok(first_practice=f(ps[0]), last_practice=f(ps[-1]))


def h_update_app(ctx, b):
    u = DATA['app_update']
    if int(b.get('version_code') or 0) >= u['version_code']:
        return ok(bucket_name=None, file_name=None, change_logs=[])
    return ok(bucket_name='app-updates', file_name=u['file_name'], change_logs=u['change_logs'])


# ---------------------------------------------------------------- pitch analysis (riyaz API)

NOTE_SEMITONES = {'western': ['C', 'C#', 'D', 'D#', 'E', 'F', 'F#', 'G', 'G#', 'A', 'A#', 'B'],
                  'hindustani': ['S', 'r', 'R', 'g', 'G', 'm', 'M', 'P', 'd', 'D', 'n', 'N'],
                  'carnatic': ['S', 'R1', 'R2', 'G2', 'G3', 'M1', 'M2', 'P', 'D1', 'D2', 'N2', 'N3']}
ALIASES = {'Sa': 0, 'Re': 2, 'Ga': 4, 'Ma': 5, 'Pa': 7, 'Dha': 9, 'Ni': 11, 'Db': 1, 'Eb': 3, 'Gb': 6, 'Ab': 8, 'Bb': 10,
           'G1': 2, 'R3': 3, 'D3': 10, 'N1': 9}


def note_cents(name, tradition, tonic):
    """(cents of the note above the tonic, whether its octave counts): a western label with its
    octave (C#4, A4 = 440 Hz) is that pitch; any other name is a note of the scale in every octave."""
    o = re.fullmatch(r'([A-G]#?)(\d)', name)
    if o and name not in NOTE_SEMITONES.get(tradition, []):
        midi = 12 * (int(o.group(2)) + 1) + NOTE_SEMITONES['western'].index(o.group(1))
        return round(1200 * math.log2(440.0 * 2 ** ((midi - 69) / 12.0) / tonic), 2), True
    for t in (tradition, 'western', 'hindustani', 'carnatic'):
        table = NOTE_SEMITONES.get(t, [])
        if name in table:
            return 100.0 * table.index(name), False
    base = re.sub(r'\d+$', '', name) if name not in ALIASES else name
    return (100.0 * ALIASES[base] if base in ALIASES else None), False


def h_pitching(ctx, b):
    tonic, min_ms = float(b.get('tonic_hz') or 0), 100
    times, freqs = b.get('times') or [], b.get('frequencies') or []
    if tonic <= 0 or not times or len(times) != len(freqs):
        return dict(analysis_result=None, pitching_score=None, error='times, frequencies and tonic_hz are required')
    trad = (b.get('note_label_tradition') or 'western').lower()
    voiced = [(t, 1200 * math.log2(f / tonic)) for t, f in zip(times, freqs) if f and f > 0]
    swaras, scores = [], []
    for name in b.get('scale_note_names') or []:
        target, octave = note_cents(name, trad, tonic)
        if target is None:
            continue
        dev = (lambda c: c - target) if octave else (lambda c: (c - target + 600) % 1200 - 600)
        # samples within a quarter tone of the note, kept only in runs that last min_ms or more
        runs, cur = [], []
        for t, c in voiced:
            if abs(dev(c)) <= 50 and (not cur or t - cur[-1][0] < 0.1):
                cur.append((t, c))
            else:
                runs.append(cur)
                cur = [(t, c)] if abs(dev(c)) <= 50 else []
        runs.append(cur)
        stable = [c for r in runs if r and (r[-1][0] - r[0][0]) * 1000 >= min_ms for _, c in r]
        if not stable:
            swaras.append(dict(label=name, target_interval_cents=target, target_pitch_hz=round(tonic * 2 ** (target / 1200), 2),
                               detected_peak_cents=None, detected_peak_hz=None, deviation_cents=None, deviation_percent=None,
                               deviation_remark='not sung', amplitude=0.0))
            continue
        hist = {}
        for c in stable:
            k = round(dev(c) / 5) * 5
            hist[k] = hist.get(k, 0) + 1
        peak_dev = max(hist, key=lambda k: (hist[k], -abs(k)))
        peak = target + peak_dev
        # the remarks the app reads: "Excellent" and "Good" are on pitch
        remark = 'Excellent' if abs(peak_dev) <= 10 else 'Good' if abs(peak_dev) <= 25 else 'Sharp' if peak_dev > 0 else 'Flat'
        scores.append(max(0.0, 1 - abs(peak_dev) / 50))
        swaras.append(dict(label=name, target_interval_cents=target, target_pitch_hz=round(tonic * 2 ** (target / 1200), 2),
                           detected_peak_cents=float(peak), detected_peak_hz=round(tonic * 2 ** (peak / 1200), 2),
                           deviation_cents=float(peak_dev), deviation_percent=round(peak_dev, 2), deviation_remark=remark,
                           amplitude=round(len(stable) / len(voiced), 4)))
    system = 'equal_temperament'
    return dict(analysis_result=dict(intonation_system=system, tonic_hz=tonic, shruti_label=b.get('note_label_tradition_id'),
                                     analysis_parameters=dict(peak_prominence=0.0, min_stable_duration_ms=min_ms),
                                     swaras=swaras, error=None if voiced else 'no voiced frames'),
                pitching_score=dict(intonation_system=system, score=round(100 * sum(scores) / len(scores), 1) if scores else 0.0,
                                    swara_count=len(scores)),
                error=None)


# ---------------------------------------------------------------- handlers: legacy social profile, follows, achievements (RewardRestClient)
# Its paths start with "/", so they come without the /social/ prefix; the profile get-user is told
# apart from the Ktor one (under /social/) by that.

def achievements_of(uid):
    """Each achievement of data.json with the user's points: reward events of its activities."""
    evs = bucket('reward_events', uid, [])
    since = dict(daily=86400e3, weekly=7 * 86400e3, monthly=30 * 86400e3)
    out = []
    for a in DATA['achievements']:
        t0 = now_ms() - since.get(a['granularity'][0], now_ms())
        got = sum(float(e.get('data') or 0) if a['activity_condition'][0] == 'sum' else 1
                  for e in evs if e['activity'] in a['activity'] and e['ts'] >= t0)
        out.append(dict(a, achieved_point=[int(min(got, r)) for r in a['required_point']]))
    return out


def achievement_json(ctx, a):
    return dict(a, image_url=media(ctx, a['uid']))


def earned(uid):
    return [a for a in achievements_of(uid) if a['achieved_point'][-1] >= a['required_point'][-1]]












def h_reward_event(ctx, b):
    if not b.get('activity'):
        return fail(400, 'activity missing')
    uid = uid_of(b)
    before = {a['uid'] for a in earned(uid)}
    bucket('reward_events', uid, []).append(dict(activity=b['activity'], data=b.get('data'), ts=now_ms()))
    new = [a for a in earned(uid) if a['uid'] not in before]
    keys = ('uid', 'title', 'description', 'category', 'tier', 'image_url', 'arrangement_order')
    return ok(achievement_uid=new[0]['uid'] if new else None,
              achievement=[pick(achievement_json(ctx, a), *keys) for a in new])


def h_reward_event_list(ctx, b):
    acts = {}
    for a in DATA['achievements']:
        for act in a['activity']:
            acts.setdefault(act, []).append(a['uid'])
    return [dict(activity=k, events=v) for k, v in acts.items()]


def h_achievement_progress(ctx, b):
    mine = achievements_of(uid_of(b))
    return ok(progress={g + '_achievements': [achievement_json(ctx, a) for a in mine if g in a['granularity']]
                        for g in ('daily', 'weekly', 'monthly', 'lifetime')})


def h_user_achievement(ctx, b):
    return ok(achievements=[achievement_json(ctx, a) for a in earned(uid_of(b))])


def leader_rows(ctx, uid):
    t = time.time() * 1000
    windows = dict(daily=t - 86400e3, weekly=t - 7 * 86400e3, monthly=t - 30 * 86400e3, lifetime=0)
    users = STATE.get('users', {})
    out = {}
    for name, since in windows.items():
        rows = sorted(({'user_id': u, 'point': claps(u, since), 'first_name': users.get(u, {}).get('first_name'),
                        'last_name': users.get(u, {}).get('last_name'), 'image_url': media(ctx, u)}
                       for u in set(STATE.get('activities', {})) | {uid}), key=lambda r: -r['point'])
        out[name] = [dict(r, position=i + 1) for i, r in enumerate(rows)]
    return out


def h_leaderboard(ctx, b):
    uid = uid_of(b)
    rows = leader_rows(ctx, uid)
    return ok(leaderboards=dict(rows, self={k: [r for r in v if r['user_id'] == uid] for k, v in rows.items()}))


def profile(ctx, uid, viewer):
    # The legacy social screens name a user by e-mail (their reward events and follows are kept
    # under it), the newer ones by uid.
    u = STATE.get('users', {}).get(uid) or next((x for x in STATE.get('users', {}).values() if uid and x.get('email') == uid), None)
    if not u:
        return None
    follows, uid = uid, u['user_id']
    days = sorted(practised_days(uid))
    cur = 0
    while days and datetime.date.today() - datetime.timedelta(cur) in days:
        cur += 1
    best = max(([r['position'] for r in rows if r['user_id'] == uid] + [0])[0] for rows in leader_rows(ctx, uid).values())
    last = practice_events(uid)[-1] if practice_events(uid) else None
    psds = bucket('psds', uid, [])
    lesson_course, _, lesson = find_lesson(psds[-1]['psd'].get('lesson_id')) if psds else (None, None, None)
    return dict(follower_count=len(followers_of(follows)), following_count=sum(follows in f for f in STATE.get('followers', {}).values()),
                is_following=viewer in followers_of(follows), xp=claps(uid), tags=[], tradition_id=u.get('tradition_id'),
                best_postion=dict(position=best, granularity='lifetime'), preferred_category=u.get('primary_genre'),
                last_practice=dict(name=last[2], timestamp=iso(last[0])) if last else None,
                streak_data=dict(user_id=uid, max_streak=cur, current_streak=cur, multipliers=None),
                user_details=dict(email=u.get('email'), first_name=u.get('first_name'), last_name=u.get('last_name'),
                                  is_public=not u.get('is_private', False), known_language=u.get('known_language') or [],
                                  primary_genre=u.get('primary_genre'), image_url=media(ctx, uid)),
                last_lesson=dict(title=(lesson or {}).get('title'), subtitle=(lesson_course or {}).get('title')),
                rank=dict(position=best, title='Lifetime'), stats=None,
                goals=dict(streak=dict(current=cur, goal_days=sum(d > datetime.date.today() - datetime.timedelta(7) for d in days)),
                           completed=None, best=None))


def h_profile(ctx, b):
    """The legacy profile (viewUser): user_id's profile as target_user_id (the viewer) sees it."""
    p = profile(ctx, uid_of(b), b.get('target_user_id'))
    return ok(user_data=p) if p else fail(404, 'user not found')


def h_get_user_any(ctx, b):
    return h_profile(ctx, b) if ctx.get('svc') is None else h_get_user(ctx, b)


def h_toggle_visibility(ctx, b):
    u = next((u for u in STATE.get('users', {}).values() if b.get('email') and u.get('email') == b['email']), None)
    if not u:
        return fail(404, 'user not found')
    u['is_private'] = bool(b.get('make_private'))
    return ok()


def h_update_user_details(ctx, b):
    u = STATE.get('users', {}).get(uid_of(b))
    if not u:
        return fail(404, 'user not found')
    u.update({k: b[k] for k in ('first_name', 'last_name') if b.get(k) is not None})
    return ok(user_data=profile(ctx, uid_of(b), uid_of(b)))


# ---------------------------------------------------------------- handlers: phone sign-in (auth_api_url)
# A stand-in for the SMS sign-in service: the code it "sends" is kept for the number and can be read
# at GET /sms/<phone number> (and in the log); a right code gives a custom token for the Firebase
# Auth stand-in, whose uid is tied to the number.

def signin_token(phone):
    enc = lambda d: base64.urlsafe_b64encode(json.dumps(d).encode()).rstrip(b'=').decode()
    digits = re.sub(r'\D', '', phone)
    return '%s.%s.' % (enc({'alg': 'none', 'typ': 'JWT'}), enc({'uid': 'phone_' + digits, 'phone_number': phone})) + 'unsigned'


def h_generate_otp(ctx, b):
    phone = b.get('phone_number') or ''
    if len(re.sub(r'\D', '', phone)) < 8:
        return fail(400, 'phone_number not valid')
    code = '%06d' % (uuid.uuid4().int % 1000000)
    STATE.setdefault('otps', {})[phone] = code
    print('SMS to %s: your code is %s (%s)' % (phone, code, b.get('app_signature') or ''), flush=True)
    return ok()


def h_verify_otp(ctx, b):
    phone = b.get('phone_number') or ''
    code = STATE.get('otps', {}).get(phone)
    if code is None or b.get('otp') is None or '%06d' % int(b['otp']) != code:
        return fail(406, 'invalid otp')
    del STATE['otps'][phone]
    return ok(user_data=dict(user_id='phone_' + re.sub(r'\D', '', phone), token=signin_token(phone)))


def h_truecaller(ctx, b):
    # Truecaller's signature cannot be checked here (its SDK stand-in never gives a profile).
    return fail(401, 'truecaller payload not verified')


# ---------------------------------------------------------------- handlers: older payment orders (PaymentRestClientDeprecated), unpaid

def h_razorpay_order(ctx, b, kind='order'):
    if not b.get('plan_id') or not any(p['UID'] == b['plan_id'] for p in DATA['payment_products']):
        return fail(404, 'plan not found')
    oid = '%s_%s' % (kind, uuid.uuid4().hex[:14])
    STATE.setdefault('orders', {})[oid] = dict(b, ts=now_ms(), status='created')
    d = dict(order_id=oid if kind == 'order' else None, subscription_id=oid if kind == 'sub' else None, payment_id=None,
             Type=kind, shortUrl=url(ctx, '/pages/pay_' + oid), invoice_id=None, order_key=uuid.uuid4().hex, order_signature=None)
    return ok(payment_details=d)


def h_razorpay_subscription(ctx, b):
    return h_razorpay_order(ctx, b, 'sub')


def h_razorpay_sub_status(ctx, b):
    return {'message_code': 402, 'message': 'payment not completed', 'additional_msg': b.get('subscription_id')}


def h_paytm_create(ctx, b):
    if not b.get('product_id'):
        return fail(400, 'product_id missing')
    oid = 'paytm_' + uuid.uuid4().hex[:14]
    STATE.setdefault('orders', {})[oid] = dict(b, ts=now_ms(), status='created')
    return ok(payment_details=dict(order_id=oid, mid='local-merchant', txn_token=uuid.uuid4().hex, subscription_id=oid,
                                   amount=str(next((p['total_amount'] for p in DATA['payment_products'] if p['UID'] == b['product_id']), '')),
                                   callback_url=url(ctx, '/pages/paytm_callback')))


def h_paytm_verify(ctx, b):
    bucket('purchases', uid_of(b), []).append(dict(b, ts=now_ms(), verified=False, course_id=None))
    return fail(402, 'payment not verified')


# ---------------------------------------------------------------- one handler table

ROUTES = {
    # name: (services it is served under, handler)
    'get-practice-courses': ('content', h_practice_courses),
    'get-self-paced-courses': ('content', h_self_paced_courses),
    'get-user-practice-courses': ('content', h_user_practice_courses),
    'get-user-selfpaced-courses': ('content', h_user_selfpaced_courses),
    'get-recent-practice-courses': ('content', h_recent_practice),
    'get-recent-self-paced-courses': ('content', h_recent_self_paced),
    'get-completed-courses': ('content', h_completed),
    'save-course': ('content', h_save_course),
    'get-user-uploads': ('content', h_user_uploads),
    'search-all-entity': ('content', h_search_all_entity),
    'search-content': ('content', h_search_content),
    'get-music-genres': ('content', h_music_genres),
    'get-live-classes': ('content', h_live_classes),
    'get-user-live-classes': ('content', h_user_live_classes),
    'record-live-class-lead': ('content', h_live_class_lead),
    'cache_database_table': ('content', h_cache_table),
    'get-course-details': ('content', h_course_details),
    'get-s3upload-url': ('content', h_s3upload_url),
    'get-course-media-url': ('content', h_course_media_url),
    'get-lesson-for-user-upload': ('content', h_lesson_for_upload),
    'log-psd': ('content psds', h_log_psd),
    'get-best-lesson-practice': ('content psds', h_best_lesson),
    'get-user': ('social', h_get_user),
    'save-user': ('social', h_save_user),
    'get-joy-days': ('social psds', h_joy_days),
    'get-obnora': ('social', h_obnora),
    'get-user-claps': ('social', h_user_claps),
    'get-voice-resume': ('social psds', h_voice_resume),
    'log-song-summary': ('psds', h_log_song_summary),
    'get-user-sessions': ('psds', h_user_sessions),
    'log-user-activity': ('psds', h_log_activity),
    'get-available-practice-time': ('psds payment', h_available_time),
    'check-user-exists': ('auth', h_check_user_exists),
    'get-payment-plans': ('payment', h_payment_plans),
    'get-premium-plans': ('payment', h_premium_plans),
    'convert-amount-and-currency': ('payment', h_convert),
    'redeem-coupon-code': ('payment', h_redeem_coupon),
    'redeem-promo-code': ('payment', h_redeem_promo),
    'register-new-user': ('payment', h_register_new_user),
    'fetch-user-access-key': ('payment', h_user_access),
    'cancel-subscription': ('payment', h_cancel_subscription),
    'create-razorpay-payment-link': ('payment', h_razorpay_link),
    'check-razorpay-payment-status': ('payment', h_razorpay_status),
    'record-partner-course-purchase': ('payment', h_partner_purchase),
    'get-metadata': ('mentor', h_metadata),
    'get-suggested-courses': ('mentor', h_suggested),
    'get-home-courses': ('mentor', h_home_courses),
    'get-recent-byoc-songs': ('mentor', h_recent_byoc),
    'process-custom-lesson': ('mentor', h_process_custom_lesson),
    'get-recommended-content': ('mentor', h_recommended),
    'get-course-packs': ('mentor', h_course_packs),
    'get-content-from-tag': ('mentor', h_recommended),
    'share-custom-lesson': ('mentor', h_share_custom),
    'get-related-tags': ('mentor topic', h_related_tags),
    'validate-deeplink-param': ('mentor', h_validate_deeplink),
    'get-top-score-topics': ('mentor topic', h_top_topics),
    'get-related-topics-from-topic': ('mentor topic', h_related_topics),
    'save-user-topics': ('mentor topic', h_save_topics),
    'get-byoc-favorites': ('mentor content', h_byoc_favorites),
    'get-favorites': ('mentor content', h_favorites),
    'modify-favorites': ('mentor content', h_modify_fav),
    'get-mentor-shared-lessons': ('mentor content', h_mentor_lessons),
    'share-mentor-lesson': ('mentor', h_share_mentor_lesson),
    'get-chats': ('mentor', h_get_chats),
    'general-chat-handling': ('mentor', h_chat_message),
    'chat-msg-seen': ('mentor', h_chat_seen),
    'audio-handling': ('mentor', h_audio),
    'lesson-audio-handler': ('mentor', h_lesson_audio),
    'get-addition-metadata': ('mentor', h_languages),
    'save-addition-metadata': ('mentor', h_save_languages),
    'get-recent-submission-list': ('mentor', h_submission_list),
    'get-mentor-chat': ('mentor', h_mentor_chat),
    'join-waitlist-for-mentor': ('mentor', h_join_waitlist),
    'get-recent-practice-list': ('mentor', h_recent_practices),
    'submit-for-review': ('mentor', h_submit_review),
    'register-user-satisfaction-for-review': ('mentor', h_satisfaction),
    'get-submission-details': ('mentor', h_submission_details),
    'get-banner-data': ('mentor social', h_banners),
    'get-user-rewards-data': ('mentor social', h_rewards),
    'redeem-user-rewards': ('mentor social', h_redeem_rewards),
    'get-single-challenge': ('mentor social', h_single_challenge),
    'update-single-challenge-attempt': ('mentor social', h_challenge_attempt),
    'transfer-challenge-attempts': ('mentor social', h_transfer_attempts),
    'get-categorised-user-motives': ('mentor social', h_motives),
    'get-ab-track': ('mentor social', h_ab_track),
    'get-all-bytes': ('content mentor social', h_all_bytes),
    'get-music-bite-from-artist': ('content mentor social', h_artist_bites),
    'get-saved-bites': ('content mentor social', h_saved_bites),
    'rate-music-bite': ('content mentor social', bite_mark('rating', 'rating')),
    'save-music-bite': ('content mentor social', bite_mark('saved', None)),
    'share-music-bite': ('content mentor social', bite_mark('shared', None)),
    'update-bites-view-portion': ('content mentor social', bite_mark('watched', 'watch_time_percent')),
    'update-music-bite-practice': ('content mentor social', bite_mark('practised', None)),
    'get-tradition': ('journey', h_get_tradition),
    'get-journey-progress': ('journey', h_journey_progress),
    'get-journey-for-course': ('journey', h_journey_for_course),
    'get-journey-step': ('journey', h_journey_step),
    'get-journey-test': ('journey', h_journey_tests),
    'get-journey-step-progress': ('journey', h_step_progress),
    'migrate-user-course': ('journey', h_migrate),
    'compare-target-lesson-progress': ('journey', h_compare_target),
    'get-journey-details': ('journey', h_journey_details),
    'get-user-courses-progress': ('journey', h_courses_progress),
    'remove-course': ('journey', h_remove_course),
    'retake-course-journey': ('journey', h_retake),
    'skip-step-lesson': ('journey', h_skip_lesson),
    'update-app': ('update', h_update_app),
    'v1/analysis/pitching': ('riyaz', h_pitching),
}

# ---------------------------------------------------------------- handlers: legacy social (RewardRestClient)
# The body names the profile in question as user_id and the signed-in viewer as target_user_id:
# follow-user makes the viewer a follower of user_id, get-followers lists user_id's followers,
# each marked with whether the viewer follows them.

def followers_of(uid):
    return bucket('followers', uid, [])


def social_name(uid):
    u = STATE.get('users', {}).get(uid) or {}
    return ' '.join(x for x in (u.get('first_name'), u.get('last_name')) if x) or uid.split('@')[0]


def follow_rows(ctx, ids, viewer):
    return [dict(user_id=i, image_url=media(ctx, i), name=social_name(i), following=viewer in followers_of(i)) for i in ids]


def h_follow(ctx, b):
    uid, viewer = b.get('user_id'), b.get('target_user_id')
    if not uid or not viewer or uid == viewer:
        return fail(400, 'user_id and a different target_user_id are required')
    if viewer not in followers_of(uid):
        followers_of(uid).append(viewer)
    return ok()


def h_unfollow(ctx, b):
    uid, viewer = b.get('user_id'), b.get('target_user_id')
    if viewer not in followers_of(uid):
        return fail(404, 'not following')
    followers_of(uid).remove(viewer)
    return ok()


def h_followers(ctx, b):
    rows = follow_rows(ctx, followers_of(uid_of(b)), b.get('target_user_id'))
    return ok(follower_list=rows) if rows else fail(404, 'no followers', follower_list=[])


def h_followings(ctx, b):
    uid = uid_of(b)
    rows = follow_rows(ctx, [i for i, f in STATE.get('followers', {}).items() if uid in f], b.get('target_user_id'))
    return ok(followee_list=rows) if rows else fail(404, 'no followings', followee_list=[])






CURRENCY_SYMBOLS = {'INR': '\u20b9', 'USD': '$', 'EUR': '\u20ac', 'GBP': '\u00a3', 'AED': 'AED'}


def h_payment_plans_local(ctx, b):
    """The plans priced in the currency of the country the app found (its locale). The older premium screen's client
    (Retrofit, no Accept header) also reads each plan's payment_method, and payment_state_enabled false sends that
    screen through the payment choice (Google Play, UPI, Paytm); the shared premium screen's client (Ktor, Accept:
    application/json) refuses keys its model doesn't hold, so it gets neither."""
    res = h_payment_plans(ctx, b)
    rates, cur = DATA['currency_per_inr'], DATA['country_currency'].get((b.get('locale') or 'IN').upper(), 'INR')
    older = {} if 'json' in ctx['accept'] else {'payment_method': DATA['local_payment_method']}
    if res.get('data'):
        if older:
            res['data']['payment_state_enabled'] = DATA['payment_state_enabled']
        res['data']['products'] = [dict(p, currency_code=cur, currency_symbol=CURRENCY_SYMBOLS.get(cur, cur),
                                        monthly_amount=round(p['monthly_amount'] * rates[cur] / rates[p['currency_code']], 2),
                                        total_amount=round(p['total_amount'] * rates[cur] / rates[p['currency_code']], 2), **older)
                                   for p in res['data']['products']]
    return res




# legacy social profile, follows and achievements; phone sign-in; older payment orders
ROUTES.update({
    'get-user': ('social', h_get_user_any),
    'get-payment-plans': ('payment', h_payment_plans_local),
    'follow-user': ('social', h_follow),
    'unfollow-user': ('social', h_unfollow),
    'get-followers': ('social', h_followers),
    'get-followings': ('social', h_followings),
    'log-reward-event': ('social', h_reward_event),
    'get-reward-events': ('social', h_reward_event_list),
    'get-achievement-progress': ('social', h_achievement_progress),
    'get-user-achievement': ('social', h_user_achievement),
    'get-leaderboard': ('social', h_leaderboard),
    'toggle-profile-visibility': ('social', h_toggle_visibility),
    'update-user-details': ('social', h_update_user_details),
    'generate-otp': ('auth', h_generate_otp),
    'verify-otp': ('auth', h_verify_otp),
    'auth-truecaller-user': ('auth', h_truecaller),
    'create-razorpay-order': ('payment', h_razorpay_order),
    'create-razorpay-subscription': ('payment', h_razorpay_subscription),
    'check-razorpay-subscription-payment-status': ('payment', h_razorpay_sub_status),
    'create-paytm-subscription': ('payment', h_paytm_create),
    'verify-paytm-subscription': ('payment', h_paytm_verify),
})
GET_ROUTES = {'get-reward-events'}   # the endpoints the app asks for with GET


# ---------------------------------------------------------------- rewards: redeeming from the redeem screen
# The redeem screen sends "avail_<redeem_type>" for the option the user picks (and
# "get_redeem_options" to list them, which redeems nothing).

def h_redeem_rewards_avail(ctx, b):
    t = b.get('redeem_type') or ''
    return h_redeem_rewards(ctx, dict(b, redeem_type=t[len('avail_'):]) if t.startswith('avail_') else b)


ROUTES['redeem-user-rewards'] = ('mentor social', h_redeem_rewards_avail)


# ---------------------------------------------------------------- leaderboard: the viewer named by e-mail
# The leaderboard screen names its viewer by e-mail; claps are logged under the user id, so the
# viewer's own standing is found through the e-mail their saved profile carries.

def h_leaderboard_viewer(ctx, b):
    viewer = uid_of(b)
    uid = next((u for u, p in STATE.get('users', {}).items() if viewer and p.get('email') == viewer), viewer)
    return h_leaderboard(ctx, dict(b, user_id=uid))


ROUTES['get-leaderboard'] = ('social', h_leaderboard_viewer)


# the Play Billing stand-in's store (stubs/com/android/billingclient): the subscriptions it sells are the
# Play plans of the payment products (a coupon's at its plan's price less the coupon's share), priced in the
# currency of the server's country; unknown ids and in-app products are left out
def h_play_products(ctx, b):
    rates, cur = DATA['currency_per_inr'], DATA['country_currency'].get(OPT.country, 'INR')
    ids, out = (b.get('product_ids') or []) if b.get('product_type', 'subs') == 'subs' else [], []
    for p in DATA['payment_products'] + [dict(p, total_amount=round(p['total_amount'] * (100 - c['discount_percentage']) / 100, 2))
                                         for c in DATA['coupons'] for p in coupon_products(c) if p['UID'] in c['plans']]:
        if p['playstore_plan'] in ids:
            n = p['num_month']
            out.append({'product_id': p['playstore_plan'], 'price_currency_code': cur,
                        'price_amount_micros': int(round(p['total_amount'] * rates[cur] / rates[p['currency_code']], 2) * 1000000),
                        'billing_period': 'P1Y' if n == 12 else 'P%dM' % n})
    return ok(products=out)


ROUTES.update({'play-products': ('payment', h_play_products)})


# ---------------------------------------------------------------- placeholder art and pages

def png(name, w=64, h=64):
    """A solid square whose colour is taken from the name, so different items look different."""
    hue = zlib.crc32(name.encode()) % 360 / 60.0
    x = 1 - abs(hue % 2 - 1)
    r, g, b = [(1, x, 0), (x, 1, 0), (0, 1, x), (0, x, 1), (x, 0, 1), (1, 0, x)][int(hue) % 6]
    px = bytes(int(40 + 160 * v) for v in (r, g, b))
    raw = b''.join(b'\0' + px * w for _ in range(h))
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) + \
        chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b'')


def page_html(name):
    p = DATA['pages'].get(name, {'title': name.replace('_', ' ').title(), 'text': ''})
    return ('<!doctype html><html><head><meta charset="utf-8"><title>%s</title></head><body><h1>%s</h1><p>%s</p></body></html>'
            % (p['title'], p['title'], p['text'])).encode()


# ---------------------------------------------------------------- lesson files and the AWS stand-ins

S3_BUCKETS = ('course-bucket', 'garrotec-content')   # the buckets the app downloads lesson files from


def tone_wav(hz, ms):
    """A 16 kHz mono WAV of a tone at hz, ms long."""
    pcm = b''.join(struct.pack('<h', int(8000 * math.sin(2 * math.pi * hz * i / 16000))) for i in range(ms * 16))
    return b'RIFF' + struct.pack('<I', 36 + len(pcm)) + b'WAVEfmt ' + \
        struct.pack('<IHHIIHH', 16, 1, 1, 16000, 32000, 2, 16) + b'data' + struct.pack('<I', len(pcm)) + pcm


def lesson_file(key):
    """The lesson file an S3 key names (a media's localpath and a suffix), made from data.json (or own_songs):
    the audio is a WAV of a tone at the media's key, the notes (.trans) are rows of start, end,
    Hz and note between the lesson's timestamps, the pitch contour (.pitchPP) rows of time and Hz.
    A shruti's drone (shruti/<uid>.mp3) is a tone at its key, made the same way; a scale's file
    (scales/<key>) its notes' cents and symbols."""
    s = next((s for s in DATA['shrutis'] if key == 'shruti/%s.mp3' % s['uid'] and s.get('has_nornelin_file')), None)
    if s:
        return tone_wav(s['freqhz'], 5000)
    sc = next((sc for sc in DATA['scales'] if key == 'scales/' + sc['key']), None)
    if sc:
        return json.dumps(pick(sc, 'cents', 'symbols')).encode()
    for c in DATA['courses'] + own_songs():
        for _, l in lessons_of(c):
            for x in l.get('media', []):
                if not key.startswith(x['localpath']):
                    continue
                suffix = key[len(x['localpath']):]
                hz = next((s['freqhz'] for s in DATA['shrutis'] if s['uid'] == x['shruti']), 130.81)
                ms = x.get('audiolength') or 10000
                ts = [float(t) for t in l.get('timestamps') or [0.0]] + [ms / 1000.0]
                if suffix in ('.m4a', '_voice.m4a'):
                    return tone_wav(hz, ms)
                if suffix == '.trans':
                    return ''.join('%.3f %.3f %.2f Sa\n' % (a, b, hz) for a, b in zip(ts, ts[1:]) if b > a).encode()
                if suffix == '.pitchPP':
                    return ''.join('%.2f %.2f\n' % (i / 100.0, hz) for i in range(ms // 10)).encode()
    return None


def cognito(target, b):
    """Cognito Identity (unauthenticated identities): an identity id, and short-lived keys for it."""
    if target.endswith('.GetId'):
        return {'IdentityId': 'us-west-2:' + str(uuid.uuid5(uuid.NAMESPACE_URL, b.get('IdentityPoolId', '')))}
    if target.endswith('.GetCredentialsForIdentity'):
        return {'IdentityId': b.get('IdentityId'), 'Credentials': {
            'AccessKeyId': 'STANDIN', 'SecretKey': 'standin', 'SessionToken': 'standin', 'Expiration': time.time() + 3600}}
    return None


def dynamo_rows(table):
    """The rows of a legacy content table (the app's @DynamoDBTable names, after its "garrotec_" or
    "garrotec_dev_" prefix), made from the same courses, modules, lessons and traditions the REST
    endpoints serve; scales from data.json's "scales" (their notes are the scale files, lesson_file)."""
    name = re.sub(r'^garrotec_(dev_)?', '', table)
    cs = DATA['courses']
    if name == 'h1':
        return [dict(UID=t['uid'], title=t['title'], courses=','.join(c['uid'] for c in cs if c['tradition_id'] == t['uid']))
                for t in DATA['traditions']]
    if name == 'h2':
        return [dict(parentUID=c['tradition_id'], UID=c['uid'], title=c['title'], summary=c.get('summary'),
                     description=c.get('description'), artists=c.get('artists'), category=c.get('category'),
                     journey_id=c.get('journey_id'), content_lock=c.get('content_lock', 0), minAppVersion=0, maxAppVersion=0,
                     modules=','.join(m['uid'] for m in c.get('modules', []))) for c in cs]
    if name == 'h3':
        return [dict(parentUID=c['uid'], UID=m['uid'], title=m['title'], description=m.get('description'),
                     moduleType=m.get('moduletype'), lessons=','.join(l['uid'] for l in m.get('lessons', [])))
                for c in cs for m in c.get('modules', [])]
    if name == 'h4':
        return [dict(parentUID=m['uid'], UID=l['uid'], title=l['title'], description=l.get('description'),
                     lessonType=l.get('lessontype'), raga=l.get('raga'), tala=l.get('tala'), laya=l.get('laya'),
                     bpm=l.get('bpm'), beatPerSvar=l.get('beatpersvar'), nBeatsSilence=l.get('nbeatssilence'),
                     shrutis=l.get('shrutis'), parentShrutis=l.get('parentshrutis'), warmUp=l.get('warmup'),
                     parentMaleShrutis=l.get('parentmaleshrutis'), parentFemaleShrutis=l.get('parentfemaleshrutis'),
                     lessonSource=l.get('lesson_source'), medias=','.join(x['uid'] for x in l.get('media', [])))
                for c in cs for m in c.get('modules', []) for l in m.get('lessons', [])]
    if name == 'scales':
        return [{k: v for k, v in sc.items() if k not in ('cents', 'symbols')} for sc in DATA['scales']]
    return None


def dynamo_value(v):
    """A JSON value as a DynamoDB attribute value (booleans as the mapper's "1"/"0" numbers)."""
    if isinstance(v, bool):
        return {'N': '1' if v else '0'}
    return {'N': str(v)} if isinstance(v, (int, float)) else {'S': str(v)}


def dynamodb(target, b):
    """DynamoDB's JSON API as the app's DynamoDBMapper.scan uses it (with no filter): a table's rows."""
    if not target.endswith('.Scan'):
        return 400, {'__type': 'com.amazon.coral.service#UnknownOperationException'}
    rows = dynamo_rows(b.get('TableName', ''))
    if rows is None:
        return 400, {'__type': 'com.amazonaws.dynamodb.v20120810#ResourceNotFoundException',
                     'message': 'Requested resource not found: Table: %s not found' % b.get('TableName')}
    items = [{k: dynamo_value(v) for k, v in r.items() if v is not None} for r in rows]
    return 200, {'Items': items, 'Count': len(items), 'ScannedCount': len(rows)}


def s3_payload(headers, raw):
    """The object an S3 client's path-style PUT /<bucket>/<key> carries: its signed (aws-chunked) body unframed."""
    if not headers.get('x-amz-content-sha256', '').startswith('STREAMING-'):
        return raw
    data, i = b'', 0
    while i < len(raw):
        j = raw.index(b'\r\n', i)
        n = int(raw[i:j].split(b';')[0], 16)
        data, i = data + raw[j + 2:j + 2 + n], j + 4 + n
        if not n:
            break
    return data


# ---------------------------------------------------------------- HTTP

def resolve(path):
    """(service prefix or None, endpoint name) for a request path; repeated slashes count as one."""
    parts = [p for p in unquote(path).split('/') if p]
    svc = parts.pop(0) if parts and parts[0] in PREFIXES else None
    return svc, '/'.join(parts)


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def reply(self, code, body, ctype='application/json', headers=()):
        if not isinstance(body, bytes):
            body = json.dumps(body).encode()
        self.send_response(code)
        for k, v in headers:
            self.send_header(k, v)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        if self.command != 'HEAD':
            self.wfile.write(body)

    def body(self):
        if 'chunked' in self.headers.get('Transfer-Encoding', '').lower():
            raw = b''
            while True:
                n = int(self.rfile.readline().split(b';')[0].strip() or b'0', 16)
                raw += self.rfile.read(n)
                self.rfile.readline()
                if not n:
                    break
        else:
            n = int(self.headers.get('Content-Length') or 0)
            raw = self.rfile.read(n) if n else b''
        if self.headers.get('Content-Encoding', '').lower() == 'gzip':
            raw = gzip.decompress(raw)
        return raw

    def ctx(self):
        return {'host': self.headers.get('Host') or '127.0.0.1:%d' % OPT.port, 'accept': self.headers.get('Accept', '')}

    def do_GET(self):
        path = '/' + '/'.join(p for p in urlsplit(self.path).path.split('/') if p)
        if path == '/ipapi/json':
            c = DATA['countries'].get(OPT.country, {'country': OPT.country})
            return self.reply(200, dict(status='success', countryCode=OPT.country, country=c['country'],
                                        timezone=c.get('timezone'), query='127.0.0.1'))
        if path.split('/')[1] in S3_BUCKETS or path.startswith('/s3/') and unquote(path[4:]) not in BLOBS:
            data = lesson_file(unquote(path.split('/', 2)[2]))
            return self.reply(200, data, 'application/octet-stream') if data is not None else \
                self.reply(404, {'message': 'no such key'})
        if path.startswith('/s3/'):
            key = unquote(path[4:])
            return self.reply(200, BLOBS[key], 'application/octet-stream') if key in BLOBS else \
                self.reply(404, {'message': 'no such key', 'key': key})
        if path.startswith('/media/'):
            return self.reply(200, png(unquote(path[7:]).rsplit('.', 1)[0]), 'image/png')
        if path.startswith('/pages/') or path.startswith('/share/'):
            return self.reply(200, page_html(unquote(path.split('/', 2)[2])), 'text/html; charset=utf-8')
        if path.startswith('/sms/'):
            code = STATE.get('otps', {}).get(unquote(path[5:]))
            return self.reply(200 if code else 404, {'phone_number': unquote(path[5:]), 'otp': code})
        svc, name = resolve(path)
        if name in GET_ROUTES and (svc is None or svc in ROUTES[name][0].split()):
            with LOCK:
                return self.reply(200, ROUTES[name][1](dict(self.ctx(), svc=svc), dict(parse_qsl(urlsplit(self.path).query))))
        self.reply(404, {'message': 'not found', 'message_code': 404})

    do_HEAD = do_GET

    def do_PUT(self):
        path, data = urlsplit(self.path).path, self.body()
        if not path.startswith('/s3/') and path.count('/') >= 2:
            path, data = '/s3' + path, s3_payload(self.headers, data)
        if not path.startswith('/s3/'):
            return self.reply(404, {'message': 'not found'})
        key = unquote(path[4:]).lstrip('/')
        with LOCK:
            BLOBS[key] = data
            for ups in STATE.get('uploads', {}).values():
                for u in ups:
                    if u['key'] == key:
                        u.update(status='processed', remarks='ready to practise', size=len(BLOBS[key]))
            save_state(key)
        # the ETag an S3 client checks its upload against: the object's MD5
        self.reply(200, b'', 'text/plain', [('ETag', '"%s"' % hashlib.md5(data).hexdigest())])

    def do_POST(self):
        svc, name = resolve(urlsplit(self.path).path)
        route, raw = ROUTES.get(name), self.body()
        target = self.headers.get('X-Amz-Target', '')
        if target.startswith('AWSCognitoIdentityService.'):
            res = cognito(target, json.loads(raw or b'{}'))
            return self.reply(200 if res else 400, res or {'__type': 'UnknownOperationException'}, 'application/x-amz-json-1.1')
        if target.startswith('DynamoDB_20120810.'):
            return self.reply(*dynamodb(target, json.loads(raw or b'{}')), 'application/x-amz-json-1.0')
        if not route or (svc and svc not in route[0].split()):
            return self.reply(404, {'message': 'no endpoint %s under %s' % (name, svc or '/'), 'message_code': 404})
        try:
            b = json.loads(raw) if raw.strip() else {}
        except (ValueError, OSError, EOFError) as e:
            return self.reply(400, {'message': 'bad request body: %s' % e, 'message_code': 400})
        with LOCK:
            res = route[1](dict(self.ctx(), svc=svc), b if isinstance(b, dict) else {})
            save_state()
        self.reply(200, res)

    def log_message(self, fmt, *args):
        print('%s %s' % (self.address_string(), fmt % args), flush=True)


def main():
    ap = argparse.ArgumentParser(description=__doc__.split('\n')[0])
    ap.add_argument('--port', type=int, default=8765)
    ap.add_argument('--country', default='IN', help='country code the ip-api stand-in answers')
    ap.add_argument('--state', help='JSON file that keeps what clients saved across restarts')
    ap.parse_args(namespace=OPT)
    OPT.country = OPT.country.upper()
    load_state()
    srv = ThreadingHTTPServer(('127.0.0.1', OPT.port), Handler)
    print('stub server on http://127.0.0.1:%d (country %s)' % (OPT.port, OPT.country), flush=True)
    try:
        srv.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == '__main__':
    main()
